/*
 * Public entry point that initialises the native ScannerEngine and runs recognition on per-thread
 * contexts from initThread. A key shorter than 26 characters is authenticated online through
 * ICCardAuthUtil, and the returned secret initialises the engine. A longer key initialises the
 * engine directly and then triggers a usage report.
 */
package com.pelrofen.scanner;

import android.content.Context;
import android.text.TextUtils;

public class ScannerSDK {

	/** The licence server's usage-report address; a setting, so that runs can point it elsewhere. */
	public static String licenseUrl = "https://license.example/bcr/BCRSDK_Update_Usage_2";
	/** The update-check address; a setting as well. */
	public static String updatesUrl = "https://updates.example/app/query_updates2";

	private int state = 0;

	private ICCardAuthUtil authUtil = new ICCardAuthUtil();

	public int initThread() {
		int tId = ScannerEngine.initThreadContext();
		return tId;
	}

	public int initSdk(Context context, String shopkey) {
		if (TextUtils.isEmpty(shopkey)) {
			throw new RuntimeException("appKey is empty");
		}
		int errorCode = 0;
		if (shopkey.length() < 26) {
			errorCode = authUtil.authenticate(context, shopkey);
			if (errorCode == 0) {
				String secretKey = authUtil.getSecret();
				errorCode = ScannerEngine.initEngine(context, secretKey);
			}
		} else {
			errorCode = ScannerEngine.initEngine(context, shopkey);
			if (errorCode == 0) {
				try {
					int begin = shopkey.lastIndexOf("-");
					// The digit just before the last '-' picks the runAction action. Text from
					// index 27 on is rot13-decoded into the update check's VE tag. Any parse
					// failure is swallowed and leaves errorCode 0.
					int cardType = Integer.valueOf(shopkey.substring(begin - 1, begin));
					String tag = null;
					if (shopkey.length() > 26) {
						String encoded = shopkey.substring(27);
						tag = authUtil.rot13String(encoded);
					}
					if (tag != null){
						ICCardAuthUtil.sdkTag = tag;
					}
					authUtil.runAction(context, cardType);
				} catch (Exception e) {
				}
			}
		}
		return errorCode;
	}

	public void releaseThread(int threadId) {
		ScannerEngine.destroyThreadContext(threadId);
	}

	public int[] recognize(int threadId, byte[] imgData, int imgWidth,
			int imgHeight, int lineByte) {
		// The engine fills these eight slots; a negative engine result returns null instead.
		int[] outInfo = new int[8];
		if (ScannerEngine.recognize(threadId, imgData, imgWidth, imgHeight, lineByte,
				outInfo) < 0) {
			return null;
		}
		return outInfo;
	}

	public static class IllegalAppException extends Exception {

		private String message;

		/**
		 * Both overrides return the private message field rather than the message held by
		 * Exception.
		 */
		@Override
		public String getMessage() {
			return this.message;
		}

		@Override
		public String toString() {
			return this.message;
		}
	}
}
