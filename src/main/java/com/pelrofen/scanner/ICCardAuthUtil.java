/*
 * Licenses the SDK and reports its use. authenticate parses the licence reply cached in
 * SharedPreferences. When that parse is not 0, it posts the package name, a persisted device id
 * and the key to ScannerSDK.licenseUrl, caches the raw reply and parses it again. Parsing checks
 * the error code, the MD5 of the signing certificate against the returned secret, and the
 * deadline, and leaves the secret for getSecret. runAction sends a device and locale description
 * to ScannerSDK.updatesUrl on a background thread. authenticate and runAction open prefs lazily,
 * so one of them must run before any other method that uses prefs.
 */
package com.pelrofen.scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

class ICCardAuthUtil {
	private static int pendingCount = 0;
	/**
	 * When true and a reply carries a non-empty secret, that secret must match the certificate
	 * hash before the deadline is checked.
	 */
	private static boolean checkSecret = true;
	SharedPreferences prefs;
	/**
	 * Set by every parse, cached or fresh, so getSecret returns whatever the last parse saw.
	 */
	private String secret;

	/**
	 * Process-wide; once set, later calls with a valid cache skip the background re-report.
	 */
	static boolean authorized = false;
	private static String deviceId;
	/**
	 * Sent as the VE parameter of the update check; initSdk may replace it from a long key.
	 */
	static String sdkTag = "common_ImageScannerSDK";

	public int authenticate(final Context context, final String shopkey) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("ICCardAuthInfo",
					Context.MODE_PRIVATE);
		}
		final String packageName = context.getPackageName();
		final String signature = getSignatureMd5(context, packageName);
		String version = ScannerEngine.GetVersion();
		Log.e("getversion", version);
		// A cached 0 is returned at once without waiting on the network; any other cached code,
		// including 4 for an empty cache, leads to a blocking report whose code is returned.
		int result = getCachedAuthResult(context, signature, prefs);
		if (result == 0) {
			if (authorized) {
			} else {
				// Re-reports in the background; a good answer marks the SDK authorized.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						int ret = reportUsage(context, packageName, shopkey, signature, prefs);
						if (ret == 0) {
							ICCardAuthUtil.authorized = true;
						}
					}
				});
				t.start();
			}
		} else {
			result = reportUsage(context, packageName, shopkey, signature,
					prefs);
			if (result == 0) {
				authorized = true;
			}
		}
		return result;
	}

	public String getSecret() {
		return secret;
	}

	int reportUsage(Context context, String packageName, String shopkey,
			String signature, SharedPreferences prefs) {
		HttpURLConnection connection = null;
		int retValue = -1;
		try {
			String deviceId = loadDeviceId(context, prefs);
			String content = "app_id:" + packageName
					+ "\ndevice_id:" + deviceId + "\napp_key:" + shopkey;

			byte[] postData = content.getBytes();
			String url = ScannerSDK.licenseUrl + "?app_key="
					+ shopkey + "&app_id=" + packageName;
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(postData);

			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				String responseString = readStream(in);
				// The raw reply is cached before parsing, so a reply with an error or a past
				// deadline is also what the next cache check reads.
				saveAuthInfo(responseString, prefs);
				retValue = parseAuthResponse(responseString, signature);
			} else {
				// Non-200 gives -9 and any exception gives -8; a body that fails to parse gives -7
				// from parseAuthResponse.
				retValue = -9;
			}
		} catch (UnknownHostException e) {
			retValue = -8;
		} catch (Exception e) {
			e.printStackTrace();
			retValue = -8;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return retValue;
	}

	private int parseAuthResponse(String response, String signature) {
		int retValue = -1;
		try {
			JSONObject respObj = new JSONObject(response);
			// optInt and optLong default to 0, so a reply without error counts as success, and one
			// without deadLine (compared in seconds) always ends as 103.
			retValue = respObj.optInt("error");

			secret = respObj.optString("secret");
			long deadLine = respObj.optLong("deadLine");
			long now = System.currentTimeMillis() / 1000;
			if (retValue == 0) {
				if (checkSecret && !TextUtils.isEmpty(secret)) {
					// Colons are removed and the text is upper-cased, e.g. "ab:cd" becomes "ABCD",
					// to match toHex output; a mismatch gives 102, and a null signature throws
					// into the -7 catch.
					String expectedSignature = secret.replace(":", "")
							.toUpperCase();
					if (!signature.equals(expectedSignature)) {
						retValue = 102;
					} else {
						if (now > deadLine) {
							retValue = 103;
						} else {
							retValue = 0;
						}
					}
				} else {
					if (now > deadLine) {
						retValue = 103;
					} else {
						retValue = 0;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			retValue = -7;
		}
		return retValue;
	}

	private int getCachedAuthResult(Context context, String signature,
			SharedPreferences prefs) {
		int retValue = -1;

		String response = prefs.getString("AUTHINFO", null);
		if (response != null) {
			retValue = parseAuthResponse(response, signature);
		} else {
			retValue = 4;
		}
		return retValue;
	}

	private void saveAuthInfo(String responseString, SharedPreferences prefs) {

		prefs.edit().putString("AUTHINFO", responseString).commit();
	}

	private String md5(byte[] source) {
		String ret = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			ret = toHex(md.digest());
		} catch (Exception e) {
		}
		return ret;
	}

	private String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null) {
			buffer.append(line + "\n");
		}
		return buffer.toString();
	}

	private String getSignatureMd5(Context context, String packageName) {
		String ret = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] ss = pi.signatures;
			if (ss.length != 0) {
				// Only the first signing certificate is hashed; with none, or if MD5 is
				// unavailable, the result is null.
				Signature s = ss[0];
				ret = md5(s.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private String toHex(byte[] b) {
		char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F', };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The mask drops sign extension: byte 0xAB (-85) gives 'A' then 'B', so a 16-byte MD5
			// gives 32 upper-case characters.
			sb.append(HEX_CHARS[(b[i] >> 4) & 0x0f]);
			sb.append(HEX_CHARS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	private void startReport(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					checkUpdates(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private boolean isInvalidId(String id) {
		if (id != null) {
			char[] chars = id.toCharArray();
			int zeros = 0;
			for (char c : chars) {
				if (c == '0')
					zeros++;
			}
			// A null id, or one with more than ten '0' characters anywhere, counts as invalid.
			return zeros > 10 ? true : false;
		}
		return true;
	}

	private String loadDeviceId(Context context, SharedPreferences prefs) {
		// The first id found is saved under DEVICEID and reused, so every report sends the same
		// value.
		String id = prefs.getString("DEVICEID", null);
		if (id == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
			id = tm.getDeviceId();
			if (TextUtils.isEmpty(id) || isInvalidId(id)) {
				try {
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					id = (String) get.invoke(c, "ro.serialno");
				} catch (Exception e) {
				}
			}
			if (TextUtils.isEmpty(id)) {
				id = Secure.getString(context.getContentResolver(),
						Secure.ANDROID_ID);
			}
			if (TextUtils.isEmpty(id)) {
				// Last resort: the current time in milliseconds as text, which stays the id once
				// saved.
				id = System.currentTimeMillis() + "";
			}
			prefs.edit().putString("DEVICEID", id).commit();
		}
		return id;
	}

	private String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	public String getDeviceIdentifier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = "";
			try {
				id = tm.getDeviceId();
			} catch (Exception e) {
			};

		String tag = "";
		// The text "null" counts as empty. The prefix names the source: none for the telephony id,
		// "SN-" for the serial property, "AID-" for ANDROID_ID. For example, Android ID "9f3a"
		// gives "AID-9F3A", and if every source is empty the result is "".
		if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id)) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get =  c.getMethod("get", String.class);
				id = (String) get.invoke(c, "ro.serialno");
			} catch (Exception e) {
			}
			tag = "SN-";
		}
		if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id)) {
			id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
			tag = "AID-";
		}
		if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id)) {
			return (tag + id).toUpperCase();
		}
		return "";
	}

	private char rot13(char c) {
		if (c >= 'a' && c <= 'z') {
			c += 13;
			// Wraps past the alphabet: 'x' (120) + 13 = 133 > 'z' (122), so 133 - 122 + 97 - 1 =
			// 107, 'k'. Other characters pass unchanged.
			if (c > 'z') {
				c = (char) (c - 'z' + 'a' - 1);
			}
		} else if (c >= 'A' && c <= 'Z') {
			c += 13;
			if (c > 'Z') {
				c = (char) (c - 'Z' + 'A' - 1);
			}
		}
		return c;
	}

	public String rot13String(String s) {
		char[] result = new char[s.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = rot13(s.charAt(i));
		}
		return new String(result);
	}

	public void runAction(Context context, int action) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("ICCardAuthInfo",
					Context.MODE_PRIVATE);
		}
		// Action 1 reports at once and 2 only when a week has passed; other values do nothing.
		switch (action) {
			case 1:
				startReport(context);
				break;
			case 2:
				checkReportDue(context);
				break;
		}
	}

	final String checkUpdates(Context context) {
		try {
			String vendor = sdkTag;
			String p = "ImageScannerSDK";
			String v = "1.0.20151221";
			String pl = "Android" + Build.VERSION.RELEASE;
			String m = Build.MODEL;
			String l = Locale.getDefault().getCountry();
			String lang = Locale.getDefault().toString().toLowerCase();
			// The lower-cased locale is cut to five characters, e.g. "en_US" becomes "en_us".
			int len = lang.length() > 5 ? 5 : lang.length();
			lang = lang.substring(0, len);
			deviceId = getDeviceIdentifier(context);
			String path = ScannerSDK.updatesUrl + "?ID="
					+ urlEncode(deviceId) + "&PL=" + urlEncode(pl)
					+ "&PV=" + v + "&P=" + p + "&VE="
					+ vendor + "&M=" + urlEncode(m) + "&L=" + l
					+ "&LANG=" + lang;
			URL u = new URL(path);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			try {
				con.setConnectTimeout(3000);
				con.setReadTimeout(3000);
				// Only the status request is made; the body is never read, and both timeouts are 3
				// seconds.
				con.getResponseCode();
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
		}
		return null;
	}

	// Reports at most once a week, counted from the first recorded install time
	private void checkReportDue(Context context) {
		// The install time is stored on the first call, and reporting is skipped while the clock
		// reads at or before it.
		long installTime = prefs.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
		if (installTime == -1) {
			installTime = System.currentTimeMillis();
			prefs.edit().putLong("PELROFEN-SDK-INSTALL-TIME", installTime)
					.commit();
		}

		long now = System.currentTimeMillis();
		if (now > installTime) {
			long lastReport = prefs.getLong("CCRSDK_LAST_REPORT_TIME", -1);
			// 7 * 24 * 3600 * 1000L is 604,800,000 ms, one week. A missing last time reads as -1,
			// so the first call is due. The time is saved before the report runs, so a failed
			// report still waits a week.
			if (now - lastReport > 7 * 24 * 3600 * 1000L) {
				prefs.edit().putLong("CCRSDK_LAST_REPORT_TIME", now).commit();
				startReport(context);
			}
		}
	}
}
