package com.eltaren.hbd.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.LoginReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;
import server.AppServer;

/**
 * RequestModule against the stand-in server: beans reach onNext on the main thread, refusals carry
 * their status, and each call goes to Urls.baseUrl as it is at that moment.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestModuleTest {

    private AppServer server;
    private RequestModule requestModule;

    /** Records what reaches the observer, and whether onNext ran on the main thread. */
    static class Recorder extends DisposableObserver<Object> {
        Object bean;
        Throwable error;
        boolean onMain;

        @Override
        public void onNext(Object o) {
            bean = o;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
        }

        Recorder await() throws InterruptedException {
            for (int i = 0; i < 1000 && bean == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.pointApp();
        requestModule = new RequestModule(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginReturn login(String phone, String password) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        Recorder recorder = new Recorder();
        requestModule.login(map, recorder);
        return (LoginReturn) recorder.await().bean;
    }

    @Test
    public void loginDeliversTheSessionOnTheMainThread() throws Exception {
        server.addUser("13900000001", "secret1");
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "13900000001");
        map.put("password", "secret1");
        Recorder recorder = new Recorder();
        requestModule.login(map, recorder);
        recorder.await();

        assertTrue(recorder.onMain);
        LoginReturn login = (LoginReturn) recorder.bean;
        assertEquals(0, login.getStatus());
        assertNotNull(login.getToken());
        assertEquals(server.user("13900000001").id, login.getUserId());
        assertEquals("13900000001", login.getUserInfo().getDecryptPhone());
        assertEquals(-1, login("13900000001", "wrong").getStatus());
    }

    @Test
    public void aDroppedSessionIsRefusedWithMinus103() throws Exception {
        server.addUser("13900000002", "secret2");
        LoginReturn login = login("13900000002", "secret2");
        Map<String, Object> map = new HashMap<>();
        map.put("token", login.getToken());
        map.put("userId", login.getUserId());
        Recorder served = new Recorder();
        requestModule.getUserInfo(map, served);
        assertEquals(0, ((BaseBean) served.await().bean).getStatus());

        server.dropSession("13900000002");
        Recorder refused = new Recorder();
        requestModule.getUserInfo(map, refused);
        BaseBean bean = (BaseBean) refused.await().bean;
        assertEquals(-103, bean.getStatus());
        assertNotNull(bean.getDes());
    }

    @Test
    public void eachCallGoesToTheBaseUrlOfThatMomentAndFailuresReachOnError() throws Exception {
        Recorder served = new Recorder();
        requestModule.getBankList(served);
        assertNotNull(served.await().bean);

        server.stop();
        Recorder failed = new Recorder();
        requestModule.getBankList(failed);
        assertNotNull(failed.await().error);

        server = AppServer.start();
        server.pointApp();
        Recorder again = new Recorder();
        requestModule.getBankList(again);
        assertNotNull(again.await().bean);
    }
}
