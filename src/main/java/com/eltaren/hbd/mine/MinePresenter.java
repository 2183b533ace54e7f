/*
 * Both requests start from userMap. fetchUserInfo stores and shows its answer. uploadDeviceInfos
 * builds a nested DeviceInfo, sends it as one JSON string and only logs the outcome. Neither shows
 * loading, and only the user-info request reports a network failure, through showMessage.
 */
package com.eltaren.hbd.mine;

import android.app.Activity;
import android.os.Build;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.DeviceInfo;
import com.eltaren.hbd.model.LoginReturn;
import com.eltaren.hbd.utils.APKVersionCodeUtils;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.SPUtil;
import com.eltaren.hbd.utils.UserUtil;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

/**
 * 我的 页面presenter: the user's info for the Mine tab, and the device info sent after a login.
 */
public class MinePresenter extends BasePresenter<IMineView> {

    public MinePresenter(Activity activity, IMineView view) {
        super(activity, view);
    }

    /**
     * 获取用户信息, also when the tab is shown or a user logs in; UserUtil keeps the answer, then
     * the view shows it.
     */
    public void fetchUserInfo() {
        // A plain observer rather than LoadingObserver, because no loading was shown for this
        // request; onComplete has nothing to do.
        requestModule.getUserInfo(userMap(), new DisposableObserver<LoginReturn>() {
            @Override
            public void onNext(LoginReturn loginReturn) {
                if (handleResponse(activity, loginReturn, false)) {
                    // UserUtil gets the fresh answer before the view does, so code that reads the
                    // stored user afterwards sees the same data the Mine tab shows.
                    UserUtil.saveLogin(loginReturn);
                    getView().onLoginReturn(loginReturn);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 上传设备信息: model, system and app version, and the location MainActivity stored.
     */
    public void uploadDeviceInfos() {
        DeviceInfo deviceInfo = new DeviceInfo();
        DeviceInfo.DeviceInformationBean device = new DeviceInfo.DeviceInformationBean();
        // Brand and model are joined by one space; brand X with model Y gives "X Y".
        device.setPhoneName(APKVersionCodeUtils.getDeviceBrand() + " " + APKVersionCodeUtils.getDeviceModel());
        device.setPhoneType("1");
        deviceInfo.setDeviceInformation(device);
        DeviceInfo.SoftwareInformationBean software = new DeviceInfo.SoftwareInformationBean();
        software.setAppEdition(APKVersionCodeUtils.getVersionName(activity));
        software.setSystemEdition("Android " + Build.VERSION.RELEASE);
        deviceInfo.setSoftwareInformation(software);
        DeviceInfo.GpsBean gps = new DeviceInfo.GpsBean();
        // Longitude, then latitude, comma-separated, as stored strings from SPUtil. If neither is
        // stored, only the comma is left.
        gps.setGpsInfo(SPUtil.getValue(activity, "LONGITUDE_KEY", "") + ","
                + SPUtil.getValue(activity, "LATITUDE_KEY", ""));
        deviceInfo.setGps(gps);

        Map<String, Object> map = userMap();
        // The whole DeviceInfo goes as one JSON string under deviceInfo, next to the user fields
        // from userMap.
        map.put("deviceInfo", new Gson().toJson(deviceInfo));
        requestModule.uploadDeviceInfo(map, new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // The answer is only logged by its status; the view is not told, whether it
                // succeeded or not.
                LogUtil.logDebug("uploadDeviceInfo", String.valueOf(baseBean.getStatus()));
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
