/*
 * Declares what a device data source must supply, one getter per attribute. Most return strings;
 * the storage and memory sizes return long, SIM state returns an int, and the app list, language
 * list and extra pairs come back as collections. Methods that take a Context need one from the
 * caller, and the others take no arguments.
 */
package com.velletix.android.device.sdk.interfaces;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface DeviceInfoProvider {

    String getDeviceName(Context context);

    String getMerchantNo();

    String getMac();

    String getAndroidId();

    String getImei();

    String getCpuInfo(Context context);

    String getBios();

    long getTotalSize();

    long getRomSize();

    long getRamSize(Context context);

    long getSdSize(Context context);

    String getSysVer();

    String getDeviceSys(Context context);

    String getScreenRes(Context context);

    String getUnitType(Context context);

    String getTimeZone();

    String getLocation(Context context);

    int getSimState(Context context);

    List<String> getAppList(Context context);

    String getAppName();

    String getFcpu();

    ArrayList<String> getLanguageList(Context context);

    String getFontNum(Context context);

    String getIsRoot(Context context);

    String getSystemLan(Context context);

    String getImsi();

    String getPhoneNum();

    String getSimId(Context context);

    /**
     * Its HashMap type matches DeviceReq.setExtra, so the result can be passed there unchanged.
     */
    HashMap<String, String> getExtra();
}
