package com.eltaren.hbd.home.confirm.presenter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.home.confirm.view.IConfirmView;
import com.eltaren.hbd.model.AppBean;
import com.eltaren.hbd.model.DeviceInfo;
import com.eltaren.hbd.model.OrderLimit;
import com.eltaren.hbd.model.OrderReturnBean;
import com.eltaren.hbd.utils.APKVersionCodeUtils;
import com.eltaren.hbd.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loan confirmation presenter: the user's limits and cards, the fee check of a chosen amount, the
 * order itself, and the app list and device data sent with it. Every request carries the current
 * token and userId.
 */
public class ConfirmPresenter extends BasePresenter<IConfirmView> {

    public ConfirmPresenter(Activity activity, IConfirmView view) {
        super(activity, view);
    }

    /**
     * Loads the limits and cards; a refused answer closes the screen.
     */
    public void loadOrderLimit() {
        getView().showLoading();
        requestModule.getOrderLimit(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, true)) {
                    getView().showOrderLimit((OrderLimit) o);
                }
            }
        });
    }

    /**
     * Re-checks the fees for the chosen amount; a refused or failed check moves the bar back.
     */
    public void applyLimit(double amount) {
        getView().showLoading();
        Map<String, Object> map = userMap();
        map.put("userLimit", (int) amount);
        requestModule.checkLimit(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showOrderLimitCheck((OrderLimit) o);
                } else {
                    getView().onLimitCheckFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onLimitCheckFailed();
            }
        });
    }

    public void submitOrder(Map<String, Object> map) {
        getView().showLoading();
        requestModule.submitOrder(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showOrderReturn((OrderReturnBean) o);
                }
            }
        });
    }

    /**
     * Sends the installed apps; the caller runs it off the main thread.
     */
    public void uploadAppInfo() {
        PackageManager pm = activity.getPackageManager();
        List<AppBean> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            apps.add(new AppBean(info.applicationInfo.loadLabel(pm).toString(), info.firstInstallTime,
                    info.lastUpdateTime, (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
        }
        Map<String, Object> map = userMap();
        map.put("appList", new Gson().toJson(apps));
        requestModule.uploadAppList(map, new UploadObserver());
    }

    /**
     * Sends the device's model and id with the loan.
     */
    public void uploadDeviceToken() {
        DeviceInfo deviceInfo = new DeviceInfo();
        DeviceInfo.DeviceInformationBean device = new DeviceInfo.DeviceInformationBean();
        device.setPhoneName(APKVersionCodeUtils.getDeviceBrand() + " " + APKVersionCodeUtils.getDeviceModel());
        device.setPhoneType("1");
        device.setImei(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.setDeviceInformation(device);
        Map<String, Object> map = userMap();
        map.put("deviceInfo", new Gson().toJson(deviceInfo));
        requestModule.uploadDeviceInfo(map, new UploadObserver());
    }

    /**
     * The uploads go on quietly: their answers are only logged.
     */
    private static class UploadObserver extends DisposableObserver {
        @Override
        public void onNext(Object o) {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.logError(e.toString());
        }

        @Override
        public void onComplete() {
        }
    }
}
