/*
 * Checks, under Robolectric, that starting MainActivity posts one device-data record naming the
 * device model, and that a successful location is written to shared preferences under LATITUDE_KEY
 * and LONGITUDE_KEY. Failed or null locations leave those values untouched. The stored coordinates
 * reach the server inside the device info that a bus 1001 message triggers for a logged-in user.
 * The location client stops when the activity is torn down.
 */
package com.eltaren.hbd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.SPUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.AppServer;

/**
 * J2: MainActivity's start sends the device data to the gateway; a location fix is stored under
 * LATITUDE_KEY / LONGITUDE_KEY and goes up with the device info after a login.
 */
public class DeviceLocationTest extends AppTestBase {

    /**
     * Builds a location from the "gps" provider. As the tests show, the activity keeps a location
     * with error code 0 and drops one with any other code, so callers pass 0 for a location that
     * should be stored.
     */
    private static AMapLocation fix(int errorCode, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void startSendsDeviceDataAndLocationGoesUpAfterLogin() throws Exception {
        // The count is taken first so the test can find its own upload even if records from
        // earlier starts are already there: the new record is the entry at index sent.
        final int sent = server.deviceData().size();
        MainActivity main = startApp();
        waitFor(() -> server.deviceData().size() > sent);
        String body = server.deviceData().get(sent);
        assertTrue(body, body.contains("YOUR_MERCHANT_ID"));
        assertTrue(body, body.contains(Build.MODEL));

        // The values are read back as decimal text ("31.23"), so the comparisons are on strings,
        // not doubles.
        main.onLocationChanged(fix(0, 31.23, 121.47));
        assertEquals("31.23", SPUtil.getValue(main, "LATITUDE_KEY", ""));
        assertEquals("121.47", SPUtil.getValue(main, "LONGITUDE_KEY", ""));

        // A login (bus 1001) makes the Mine tab upload the device info with that location.
        final AppServer.User user = loggedIn("13900000201");
        RxBus.getInstance().post(new RxBusMessage(1001));
        waitFor(() -> user.deviceInfo != null);
        // The device info gives longitude first, "121.47,31.23", which is the reverse of the order
        // passed to fix.
        assertTrue(user.deviceInfo, user.deviceInfo.contains("121.47,31.23"));
    }

    @Test
    public void permissionsAreAskedAndFailedFixKeepsTheStoredOne() throws Exception {
        MainActivity main = startApp();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));

        main.onLocationChanged(fix(0, 30.5, 114.3));
        // The error code here is not zero, so this location is dropped. The null after it checks
        // that a missing location is ignored without throwing, which leaves 30.5 and 114.3 stored.
        main.onLocationChanged(fix(12, 1.0, 2.0));
        main.onLocationChanged(null);
        assertEquals("30.5", SPUtil.getValue(main, "LATITUDE_KEY", ""));
        assertEquals("114.3", SPUtil.getValue(main, "LONGITUDE_KEY", ""));
    }

    @Test
    public void locationStopsWithTheMainScreen() throws Exception {
        // The permission is granted before setup, and the isStarted assertion below relies on
        // that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AMapLocationClient client = controller.get().locationClient;
        assertTrue(client.isStarted());
        controller.pause().stop().destroy();
        // The client stops on its own thread.
        waitFor(() -> !client.isStarted());
    }
}
