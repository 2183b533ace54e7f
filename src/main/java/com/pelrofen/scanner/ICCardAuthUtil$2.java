package com.pelrofen.scanner;

import android.content.Context;

class ICCardAuthUtil$2 implements Runnable {
	final ICCardAuthUtil util;
	private final Context context;

	ICCardAuthUtil$2(ICCardAuthUtil util, Context context) {
		this.util = util;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			util.checkUpdates(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
