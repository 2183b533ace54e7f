/*
 * Serializable holder for one device report, with one plain getter and one plain setter per field
 * and no other logic. Fifteen String fields start out holding their own field name, so one that is
 * never set keeps that text; for example, getCpu() returns "cpu". The remaining String fields
 * start as null, the long sizes as 0, and the collections and byte array as null. Fields are
 * package-private, so code in the same package can read or write them without the accessors.
 */
package com.velletix.android.device.sdk.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceReq implements Serializable {
    /**
     * Like the other name-valued defaults, this one is replaced only through its setter;
     * setFcpu(null) leaves null, not the name.
     */
    String fcpu = "fcpu";

    /**
     * No default: this stays null until setSimId is called, as do location, appName, androidId,
     * unitType, deviceSys and sdkVersion.
     */
    String simId;

    String location;

    String appName;

    List<String> languageList;

    String androidId;

    String unitType;

    String deviceSys;

    /**
     * The four long sizes (sdSize, ramSize, totalSize, romSize) default to 0, so an unset size
     * cannot be told apart from a reported zero.
     */
    long sdSize;

    String deviceName = "deviceName";

    /**
     * Raw bytes rather than a list; the setter stores and the getter returns the same array
     * reference, so later changes to that array show through this object.
     */
    byte[] softList;

    /**
     * Typed as any Map, whereas extra must be a HashMap.
     */
    Map<String, String> virtualInfo;

    String systemLan = "systemLan";

    String imsi = "imsi";

    String phoneNum = "phoneNum";

    long ramSize;

    String mac = "mac";

    long totalSize;

    String isRoot = "isRoot";

    long romSize;

    String bios = "bios";

    String sysVer = "sysVer";

    String timeZone = "timeZone";

    String cpu = "cpu";

    String imei = "imei";

    String fontNum = "fontNum";

    /**
     * Declared as HashMap to match DeviceInfoProvider.getExtra, so that method's result can be
     * passed to setExtra directly.
     */
    HashMap<String,String> extra;

    String screenRes = "screenRes";

    String merchantNo = "merchantNo";

    /**
     * Not filled from ApiConfig.sdkVersion here; it stays null until setSdkVersion is called.
     */
    String sdkVersion;

    public String getAndroidId() {
        return androidId;
    }

    public String getAppName() {
        return appName;
    }

    public String getBios() {
        return bios;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSys() {
        return deviceSys;
    }

    public HashMap<String,String> getExtra() {
        return extra;
    }

    public String getFcpu() {
        return fcpu;
    }

    public String getFontNum() {
        return fontNum;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIsRoot() {
        return isRoot;
    }

    /**
     * Returns the stored list itself; DeviceInfoProvider.getLanguageList yields an ArrayList,
     * which setLanguageList accepts as a List.
     */
    public List<String> getLanguageList() {
        return languageList;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getRamSize() {
        return ramSize;
    }

    public long getRomSize() {
        return romSize;
    }

    public String getScreenRes() {
        return screenRes;
    }

    public long getSdSize() {
        return sdSize;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSimId() {
        return simId;
    }

    public byte[] getSoftList() {
        return softList;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getSystemLan() {
        return systemLan;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUnitType() {
        return unitType;
    }

    public Map<String, String> getVirtualInfo() {
        return virtualInfo;
    }

    /**
     * Setters take any value, including null or empty, without checks.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBios(String bios) {
        this.bios = bios;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }

    public void setExtra(HashMap<String,String> extra) {
        this.extra = extra;
    }

    public void setFcpu(String fcpu) {
        this.fcpu = fcpu;
    }

    public void setFontNum(String fontNum) {
        this.fontNum = fontNum;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRamSize(long ramSize) {
        this.ramSize = ramSize;
    }

    public void setRomSize(long romSize) {
        this.romSize = romSize;
    }

    public void setScreenRes(String screenRes) {
        this.screenRes = screenRes;
    }

    public void setSdSize(long sdSize) {
        this.sdSize = sdSize;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setSoftList(byte[] softList) {
        this.softList = softList;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setSystemLan(String systemLan) {
        this.systemLan = systemLan;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setVirtualInfo(Map<String, String> virtualInfo) {
        this.virtualInfo = virtualInfo;
    }
}
