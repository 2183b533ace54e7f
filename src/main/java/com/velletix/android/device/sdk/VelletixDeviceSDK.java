package com.velletix.android.device.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velletix.android.device.sdk.interfaces.DeviceInfoProvider;
import com.velletix.android.device.sdk.repository.ApiConfig;
import com.velletix.android.device.sdk.repository.KV;
import com.velletix.android.device.sdk.request.DeviceReq;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the device SDK (one instance): init with a context, then execute(merchantNo) gathers
 * the device's attributes through a DeviceInfoProvider, fills a DeviceReq and posts it on a
 * worker thread to ApiConfig.gatherUrl (read at each call) in the KV envelope: message (the
 * request as JSON), sendTime, token (the app id) and sign (MD5 of the message).
 */
public class VelletixDeviceSDK {

    private static final String TAG = "VelletixDeviceSDK";
    private static final int TIMEOUT = 15 * 1000;
    private static volatile VelletixDeviceSDK instance;

    private final Gson gson = new Gson();
    private Context context;
    private boolean debug;

    private VelletixDeviceSDK() {
    }

    public static VelletixDeviceSDK getInstents() {
        if (instance == null) {
            synchronized (VelletixDeviceSDK.class) {
                if (instance == null) {
                    instance = new VelletixDeviceSDK();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** In debug mode the request and the gateway's answer are logged. */
    public void isDebug(boolean debug) {
        this.debug = debug;
    }

    public void execute(final String merchantNo) {
        if (context == null) {
            Log.e(TAG, "execute before init");
            return;
        }
        final Context appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post(buildRequest(new DeviceInfoProviderImpl(appContext, merchantNo), appContext));
                } catch (Exception e) {
                    Log.e(TAG, "device data not sent", e);
                }
            }
        }, TAG).start();
    }

    DeviceReq buildRequest(DeviceInfoProvider provider, Context context) {
        DeviceReq req = new DeviceReq();
        req.setDeviceName(provider.getDeviceName(context));
        req.setMerchantNo(provider.getMerchantNo());
        req.setMac(provider.getMac());
        req.setAndroidId(provider.getAndroidId());
        req.setImei(provider.getImei());
        req.setCpu(provider.getCpuInfo(context));
        req.setBios(provider.getBios());
        req.setTotalSize(provider.getTotalSize());
        req.setRomSize(provider.getRomSize());
        req.setRamSize(provider.getRamSize(context));
        req.setSdSize(provider.getSdSize(context));
        req.setSysVer(provider.getSysVer());
        req.setDeviceSys(provider.getDeviceSys(context));
        req.setScreenRes(provider.getScreenRes(context));
        req.setUnitType(provider.getUnitType(context));
        req.setTimeZone(provider.getTimeZone());
        req.setLocation(provider.getLocation(context));
        req.setAppName(provider.getAppName());
        req.setFcpu(provider.getFcpu());
        req.setLanguageList(provider.getLanguageList(context));
        req.setFontNum(provider.getFontNum(context));
        req.setIsRoot(provider.getIsRoot(context));
        req.setSystemLan(provider.getSystemLan(context));
        req.setImsi(provider.getImsi());
        req.setPhoneNum(provider.getPhoneNum());
        req.setSimId(provider.getSimId(context));
        req.setExtra(provider.getExtra());
        // The app list travels as the UTF-8 bytes of its JSON array.
        req.setSoftList(gson.toJson(provider.getAppList(context)).getBytes(StandardCharsets.UTF_8));
        req.setSdkVersion(ApiConfig.sdkVersion);
        return req;
    }

    private void post(DeviceReq req) throws Exception {
        String message = gson.toJson(req);
        Map<String, Object> envelope = new HashMap<>();
        envelope.put(KV.K.message, message);
        envelope.put(KV.K.sendTime, System.currentTimeMillis());
        envelope.put(KV.K.token, ApiConfig.appId);
        envelope.put(KV.K.sign, md5(message));
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        if (debug) {
            Log.d(TAG, "POST " + ApiConfig.gatherUrl + " " + message);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.gatherUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("platform", ApiConfig.platform);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            if (debug || code != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "gateway answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
