package com.velletix.android.device.sdk;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.eltaren.hbd.utils.SPUtil;
import com.velletix.android.device.sdk.interfaces.DeviceInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the device's attributes through Android's own APIs. What needs a permission the app does
 * not hold (phone identifiers) or what the system does not give comes back empty ("" or 0).
 */
public class DeviceInfoProviderImpl implements DeviceInfoProvider {

    private final Context context;
    private final String merchantNo;

    public DeviceInfoProviderImpl(Context context, String merchantNo) {
        this.context = context.getApplicationContext();
        this.merchantNo = merchantNo;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The TelephonyManager when READ_PHONE_STATE is granted, else null. */
    private TelephonyManager telephony(Context ctx) {
        if (!granted(Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null ? name : Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getMerchantNo() {
        return orEmpty(merchantNo);
    }

    /** The Wi-Fi interface's hardware address, where the system still exposes it. */
    @Override
    public String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : bytes) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            // no interface list: no MAC
        }
        return "";
    }

    @Override
    public String getAndroidId() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String getImei() {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return "";
        }
        try {
            return orEmpty(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Hardware name, number of cores and main ABI, e.g. "qcom,8,arm64-v8a". */
    @Override
    public String getCpuInfo(Context context) {
        return Build.HARDWARE + "," + Runtime.getRuntime().availableProcessors() + ","
                + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }

    @Override
    public String getBios() {
        return orEmpty(Build.BOOTLOADER);
    }

    /** Bytes of the internal storage (the data partition). */
    @Override
    public long getTotalSize() {
        return statTotal(Environment.getDataDirectory());
    }

    /** Bytes still free on the internal storage. */
    @Override
    public long getRomSize() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static long statTotal(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    @Override
    public long getRamSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Bytes of the shared (SD) storage, 0 when it is not mounted. */
    @Override
    public long getSdSize(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return statTotal(Environment.getExternalStorageDirectory());
    }

    @Override
    public String getSysVer() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    /** The system build (ROM) shown to the user, with the API level. */
    @Override
    public String getDeviceSys(Context context) {
        return Build.DISPLAY + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** Width x height in pixels. */
    @Override
    public String getScreenRes(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    @Override
    public String getUnitType(Context context) {
        return Build.MODEL;
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** "longitude,latitude" as the app's last location result stored them; "" before any. */
    @Override
    public String getLocation(Context context) {
        String longitude = (String) SPUtil.getValue(context, "LONGITUDE_KEY", "");
        String latitude = (String) SPUtil.getValue(context, "LATITUDE_KEY", "");
        if (longitude.isEmpty() || latitude.isEmpty()) {
            return "";
        }
        return longitude + "," + latitude;
    }

    @Override
    public int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    /** Package names of the installed apps that are not part of the system. */
    @Override
    public List<String> getAppList(Context context) {
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }

    @Override
    public String getAppName() {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    /** The first core's highest frequency in kHz, "" when the system does not say. */
    @Override
    public String getFcpu() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return orEmpty(reader.readLine()).trim();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public ArrayList<String> getLanguageList(Context context) {
        ArrayList<String> languages = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = LocaleList.getDefault();
            for (int i = 0; i < list.size(); i++) {
                languages.add(list.get(i).toLanguageTag());
            }
        } else {
            languages.add(Locale.getDefault().toLanguageTag());
        }
        return languages;
    }

    /** Number of font files the system holds. */
    @Override
    public String getFontNum(Context context) {
        String[] fonts = new File("/system/fonts").list();
        return String.valueOf(fonts == null ? 0 : fonts.length);
    }

    /** "1" when an su binary is found in the usual places, else "0". */
    @Override
    public String getIsRoot(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    @Override
    public String getSystemLan(Context context) {
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public String getImsi() {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    @Override
    public String getPhoneNum() {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : orEmpty(tm.getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    @Override
    public String getSimId(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : orEmpty(tm.getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** What has no field of its own in the request: the SIM state. */
    @Override
    public HashMap<String, String> getExtra() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("simState", String.valueOf(getSimState(context)));
        return extra;
    }
}
