/*
 * Calls RequestModule against a local AppServer that is restarted and pointed at the app for every
 * test. Results are read through AppTestBase's Recorder, whose await() returns it once the
 * callback has given a bean or an error. The login and user info tests check the statuses the
 * server sends. The last test stops and restarts the server to show that one RequestModule follows
 * Urls.baseUrl as it changes.
 */
package com.eltaren.hbd.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eltaren.hbd.AppTestBase.Recorder;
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

import server.AppServer;

/**
 * RequestModule against the stand-in server: beans reach onNext on the main thread, refusals carry
 * their status, and each call goes to Urls.baseUrl as it is at that moment.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestModuleTest {

    private AppServer server;
    private RequestModule requestModule;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.pointApp();
        // The module is built with a set-up Activity.
        requestModule = new RequestModule(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in and returns the bean; a wrong password still comes back as a bean, not as an error.
     */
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

        // onMain is the thread the Recorder saw when its callback ran.
        assertTrue(recorder.onMain);
        LoginReturn login = (LoginReturn) recorder.bean;
        assertEquals(0, login.getStatus());
        assertNotNull(login.getToken());
        assertEquals(server.user("13900000001").id, login.getUserId());
        assertEquals("13900000001", login.getUserInfo().getDecryptPhone());
        // A wrong password gives status -1 instead of 0.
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

        // After the session is dropped, the same token and user id get -103 with a description.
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

        // With the server stopped, the call fails and reaches onError.
        server.stop();
        Recorder failed = new Recorder();
        requestModule.getBankList(failed);
        assertNotNull(failed.await().error);

        // pointApp sets Urls.baseUrl to the new server, and the module built before the restart
        // still reaches it.
        server = AppServer.start();
        server.pointApp();
        Recorder again = new Recorder();
        requestModule.getBankList(again);
        assertNotNull(again.await().bean);
    }
}
