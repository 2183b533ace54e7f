/*
 * Hosts two fragments switched by a pair of radio tabs and starts side services when the view is
 * set up. initView fills the fragments list in tab order, subscribes to RxBus so that a message
 * with code 1013 returns to the first tab, requests permissions, initialises a device SDK and
 * configures a single high-accuracy AMap location request. The location request starts at once if
 * coarse location is already granted, or later from onRequestPermissionsResult; onLocationChanged
 * saves the coordinates through SPUtil. Back press exits only when pressed twice within two
 * seconds.
 */
package com.eltaren.hbd.main.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velletix.android.device.sdk.VelletixDeviceSDK;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragmentActivity;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.PermissionUtil;
import com.eltaren.hbd.utils.SPUtil;
import com.eltaren.hbd.utils.ToastCompat;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements AMapLocationListener {

    @BindView(R.id.home_btn) RadioButton mHomeBtn;
    @BindView(R.id.mine_btn) RadioButton mMineBtn;

    private long lastBackPressTime;

    private RxBus rxBus;

    public AMapLocationClient locationClient = null;

    /**
     * fragments and fragmentManager are inherited; list positions must match the showFragment
     * indexes used below, 0 for fm_home and 1 for fm_mine.
     */
    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        fragments.add(fragmentManager.findFragmentById(R.id.fm_home));
        fragments.add(fragmentManager.findFragmentById(R.id.fm_mine));
        mHomeBtn.setChecked(true);
        // initRxBus assigns rxBus before subscribing, because subscribeEvent reads that field.
        initRxBus();

        PermissionUtil.requestPermissions(this, PermissionUtil.permissions);

        VelletixDeviceSDK.getInstents().init(this);

        //在联调阶段，请打开 isDebug 模式。上生产环境时，请务必删除此行代码。
        VelletixDeviceSDK.getInstents().isDebug(false);

        //商户编号
        VelletixDeviceSDK.getInstents().execute("YOUR_MERCHANT_ID");

        /**
         * 高德定位，获取经纬度
         */
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // setOnceLocation(true) asks for a single fix rather than continuous updates.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        // Without the permission, location is not started here; onRequestPermissionsResult starts
        // it once coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }

    }

    /**
     * Only a checked == true event acts, so a switch that unchecks one button and checks the other
     * shows a fragment once; for example, moving to mine_btn calls showFragment(1), and the false
     * event from home_btn does nothing.
     */
    @OnCheckedChanged({R.id.home_btn, R.id.mine_btn})
    void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            switch (button.getId()) {
                case R.id.home_btn:
                    showFragment(0);
                    break;
                case R.id.mine_btn:
                    showFragment(1);
                    break;
            }
        }
    }

    private void initRxBus(){
        rxBus = RxBus.getInstance();
        subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage rxBusMessage) {
                // Codes other than 1013 fall through and are ignored; for 1013 the home button is
                // checked and fragment 0 is also shown directly.
                switch (rxBusMessage.getCode()) {
                    // 切换到首页
                    case 1013:
                        mHomeBtn.setChecked(true);
                        showFragment(0);
                        break;
                }
            }
        });
    }

    /**
     * Errors from the stream reach the empty consumer and are dropped; the disposable is
     * registered in the bus under this activity.
     */
    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> observer) {
        Disposable disposable = rxBus.doSubscribe(eventType, observer, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Stops the location and lets go of this screen as its listener.
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example,
        // presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so the second
        // press exits; a second press at 12500 ms would only show the toast again. The time is
        // recorded on every press.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        }else {
            ToastCompat.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * 高德location 监听回调
     *
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the branch where getErrorCode() returns 0 writes the coordinates, stored as strings under
        // LATITUDE_KEY and LONGITUDE_KEY.
        if (aMapLocation != null) {
            // A non-zero error code writes nothing, so coordinates stored by an earlier fix stay
            // in place.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                SPUtil.putValue(this, "LATITUDE_KEY",
                        String.valueOf(aMapLocation.getLatitude()));
                SPUtil.putValue(this, "LONGITUDE_KEY",
                        String.valueOf(aMapLocation.getLongitude()));
                LogUtil.logDebug("AmapLocation", String.valueOf(aMapLocation.getLatitude()) + "----" + String.valueOf(aMapLocation.getLongitude()));
            }else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                LogUtil.logError("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its result; only a granted ACCESS_COARSE_LOCATION starts the location client.
        for (int i=0;i<permissions.length;i++) {
            String permission = permissions[i];
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    locationClient.startLocation();
                }
            }
        }
    }
}
