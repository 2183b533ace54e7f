/*
 * Groups string key constants inside the nested class K, and each constant's value equals its own
 * name.
 */
package com.velletix.android.device.sdk.repository;

public class KV {

    /**
     * K is an inner, non-static class, but its members are compile-time constants, so they are
     * read as KV.K.name with no instance of KV or K.
     */
    public class K {
        public static final String message = "message";
        public static final String sendTime = "sendTime";
        public static final String token = "token";
        public static final String sign = "sign";
        public static final String xyz = "xyz";
        public static final String simulator = "simulator";
        public static final String merchantNo = "merchantNo";
        public static final String deviceName = "deviceName";
        public static final String cpu = "cpu";
        public static final String bios = "bios";
        /**
         * No DeviceReq field is named memSize or diskSize; that class keeps ramSize, romSize,
         * totalSize and sdSize instead.
         */
        public static final String memSize = "memSize";
        public static final String diskSize = "diskSize";
        public static final String sysVer = "sysVer";
        public static final String deviceType = "deviceType";
        public static final String screenRes = "screenRes";
        public static final String imei = "imei";
        public static final String timeZone = "timeZone";
        public static final String angle = "angle";
        public static final String fcpu = "fcpu";
        public static final String isRoot = "isRoot";
        public static final String systemLan = "systemLan";
        public static final String imsi = "imsi";
        public static final String phoneNum = "phoneNum";
        public static final String mac = "mac";
        public static final String fontNum = "fontNum";
    }

}
