/*
 * Static endpoint and identity settings, read as class members.
 */
package com.velletix.android.device.sdk.repository;

public class ApiConfig {
    /**
     * This field is not final, but gatherUrl and gyroUrl are built from it once at class load, so
     * reassigning baseUrl later leaves them unchanged.
     */
    public static String baseUrl =  "https://dfp.sdk-gateway.example/gateway";
    public static String gatherUrl = baseUrl + "/device-engine-client/android/v2/gather";
    public static String gyroUrl = baseUrl + "/device-core/core/v2/sendGyro";
    public static final String platform = "ANDROID";
    public static final String appId = "YOUR_APP_KEY_016";
    public static final String sdkVersion = "1.0.2";
    public static final String emptyValue = "";
}
