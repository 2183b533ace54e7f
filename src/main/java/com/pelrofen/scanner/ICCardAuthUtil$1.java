package com.pelrofen.scanner;

import android.content.Context;

class ICCardAuthUtil$1 implements Runnable {
	final ICCardAuthUtil util;
	private final Context context;
	private final String packageName;
	private final String shopkey;
	private final String signature;

	ICCardAuthUtil$1(ICCardAuthUtil util, Context context, String packageName, String shopkey, String signature) {
		this.util = util;
		this.context = context;
		this.packageName = packageName;
		this.shopkey = shopkey;
		this.signature = signature;
	}

	@Override
	public void run() {
		int ret = util.reportUsage(context, packageName, shopkey, signature, util.prefs);
		if (ret == 0) {
			ICCardAuthUtil.authorized = true;
		}
	}
}
