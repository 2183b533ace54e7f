/*
 * Runs the auth home and its steps against the per-user step fields on the server. The home reads
 * the statuses when it starts and on each resume, so each test changes the server's user and then
 * pauses and resumes the controller to see the new state. Rows are gated in order and open
 * UserAuthMainActivity at a step index, or ZhimaActivity. A finished step hides its state label
 * and stops taking clicks. The operator and zhima tests complete a step and then check both the
 * server's record and the home.
 */
package com.eltaren.hbd.mine.attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthMainActivity;
import com.eltaren.hbd.mine.attestation.ui.ZhimaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AppServer;

/**
 * J14 auth home, J17 operator and J18 Zhima, against the stand-in's step statuses.
 */
public class AuthHomeTest extends AuthTestBase {

    @Test
    public void homeShowsStatusesAndOpensEachStepInOrder() throws Exception {
        AppServer.User user = loggedIn("13900000051");
        ActivityController<UserAuthHomeActivity> controller = authHome();
        UserAuthHomeActivity home = controller.get();
        assertEquals("去认证", text(home, R.id.auth_information_state));
        assertEquals("去认证", text(home, R.id.auth_operator_state));
        // Loaded at start and at each resume: the notice is there once.
        controller.pause().resume();
        settle();
        ViewFlipper flipper = home.findViewById(R.id.auth_view_flipper);
        // A single child shows that reloading on resume replaces the notices rather than adding to
        // them.
        assertEquals(1, flipper.getChildCount());
        assertEquals("完成全部认证后即可借款", text(flipper, R.id.flipper_tv));

        // Basic info needs the real name first, the operator needs the basic info.
        started();
        tap(home.findViewById(R.id.bind_linkman_layout));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        tap(home.findViewById(R.id.bind_operator_layout));
        assertEquals("请先填写基本信息", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        tap(home.findViewById(R.id.bind_information_layout));
        // The basic-info row opens UserAuthMainActivity with STEP_KEY 0; the default of -1 would
        // show that the extra was missing.
        assertEquals(0, started().getIntExtra("STEP_KEY", -1));

        user.identity = 3;
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.auth_information_state).getVisibility());
        // Once identity is 3, this row hides its state label and ignores clicks, and the contacts
        // row opens step 1.
        assertFalse(home.findViewById(R.id.bind_information_layout).isClickable());
        tap(home.findViewById(R.id.bind_linkman_layout));
        Intent contacts = started();
        assertEquals(1, contacts.getIntExtra("STEP_KEY", -1));
        // Because the default is true, this assertion passes only if the extra is present and
        // false.
        assertFalse(contacts.getBooleanExtra("CONTACTS_KEY", true));

        user.basis = 3;
        user.zhima = 3;
        user.operator = 3;
        controller.pause().resume();
        settle();
        for (int id : new int[]{R.id.bind_information_layout, R.id.bind_linkman_layout, R.id.bind_zhima_layout, R.id.bind_operator_layout}) {
            assertFalse(home.findViewById(id).isClickable());
        }
    }

    @Test
    public void operatorStepCompletesWithTheServerAndClosesTheFlow() throws Exception {
        AppServer.User user = loggedIn("13900000052");
        user.identity = 3;
        user.basis = 3;
        user.realName = "张三";
        user.idNum = "110101199001011234";
        ActivityController<UserAuthHomeActivity> controller = authHome();
        UserAuthMainActivity main = open(controller.get(), R.id.bind_operator_layout, UserAuthMainActivity.class);
        // Tag "2" is the operator fragment. Its fields come filled from the user's realName and
        // idNum and from the login phone.
        View operator = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        assertEquals("张三", text(operator, R.id.operator_name_tv));
        assertEquals("110101199001011234", text(operator, R.id.operator_id_tv));
        assertEquals("13900000052", text(operator, R.id.operator_phone_tv));

        tap(operator.findViewById(R.id.operator_submit_btn));
        // The submit waits on the server, so the test waits for the activity to finish and then
        // checks that the server recorded operator 3 under the same phone.
        waitFor(main::isFinishing);
        assertEquals(3, user.operator);
        assertEquals("13900000052", user.operatorPhone);
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.auth_operator_state).getVisibility());
    }

    @Test
    public void refusedOperatorStepShowsTheServerMessageAndStays() throws Exception {
        // Unlike the previous test, realName and idNum are left unset. The submit is refused, the
        // step stays at 0 and the activity stays open.
        AppServer.User user = loggedIn("13900000054");
        user.identity = 3;
        user.basis = 3;
        UserAuthMainActivity main = open(authHome().get(), R.id.bind_operator_layout, UserAuthMainActivity.class);
        tap(main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.operator_submit_btn));
        waitForToast("运营商认证资料不完整");
        assertFalse(main.isFinishing());
        assertEquals(0, user.operator);
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndRowsStayShut() throws Exception {
        loggedIn("13900000055");
        // Urls.baseUrl is static, so every request made after this line goes to a loopback port
        // where nothing listens.
        Urls.baseUrl = "http://127.0.0.1:1/";
        UserAuthHomeActivity home = Robolectric.buildActivity(UserAuthHomeActivity.class).setup().get();
        waitForToast("网络异常");
        // With no statuses loaded, the rows stay shut and neither tap starts anything.
        started();
        tap(home.findViewById(R.id.bind_information_layout));
        tap(home.findViewById(R.id.bind_zhima_layout));
        assertNull(started());
    }

    @Test
    public void zhimaPageOpensAndItsCallbackEndsTheStep() throws Exception {
        AppServer.User user = loggedIn("13900000053");
        ActivityController<UserAuthHomeActivity> controller = authHome();
        ZhimaActivity zhima = open(controller.get(), R.id.bind_zhima_layout, ZhimaActivity.class);
        // ZhimaActivity gets the page from the server before it starts WebActivity, hence the
        // wait.
        waitFor(() -> shadowOf(zhima).peekNextStartedActivity() != null);
        Intent page = assertStarted(WebActivity.class);
        // The page arrives as HTML, not as a URL. Its first href is the callback link that the
        // test follows below.
        assertFalse(page.getBooleanExtra("IS_URL_KEY", true));
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page.getStringExtra("LOAD_URL"));
        assertTrue(link.find());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        WebView webView = web.findViewById(R.id.web_view);
        // Following the link ends WebActivity at once, and ends ZhimaActivity after the server has
        // set zhima to 3.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
        assertTrue(web.isFinishing());
        waitFor(zhima::isFinishing);
        assertEquals(3, user.zhima);
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.auth_zhima_state).getVisibility());
    }
}
