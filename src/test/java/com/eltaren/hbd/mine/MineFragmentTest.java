package com.eltaren.hbd.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;
import com.eltaren.hbd.mine.bankcard.ui.BankCardActivity;
import com.eltaren.hbd.mine.msg.ui.MsgListActivity;
import com.eltaren.hbd.mine.order.ui.OrderMainActivity;
import com.eltaren.hbd.mine.serve.ui.AboutUsActivity;
import com.eltaren.hbd.mine.serve.ui.CustomerServiceActivity;
import com.eltaren.hbd.mine.serve.ui.ProtocolActivity;
import com.eltaren.hbd.mine.setting.ui.SettingActivity;
import com.eltaren.hbd.utils.TimeCount;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.AppServer;

/**
 * J13: the Mine tab shows the user from the stand-in and opens each entry, behind the login check.
 */
public class MineFragmentTest extends AppTestBase {

    /** A tap as a user makes it: TimeCount's click gate is open (its clock is the test's). */
    public static void tap(View view) throws Exception {
        Field last = TimeCount.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Tapping the view starts that screen (and only the latest start counts). */
    public static void opens(Activity activity, int id, Class<?> screen) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // earlier starts are not this tap's
        }
        tap(activity.findViewById(id));
        assertEquals(screen.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** The app started and switched to the Mine tab. */
    public MainActivity mineTab() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.mine_btn).performClick();
        settle();
        return main;
    }

    @Test
    public void loggedInItShowsTheUserAndOpensEachEntry() throws Exception {
        loggedIn("13900000011");
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.user_name).equals("欢迎您，13900000011"));
        assertEquals("未认证", text(main, R.id.identity_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.meg_dot).getVisibility());

        opens(main, R.id.mine_loan, OrderMainActivity.class);
        opens(main, R.id.mine_auth, UserAuthHomeActivity.class);
        opens(main, R.id.identity_status, UserAuthHomeActivity.class);
        opens(main, R.id.msg_layout, MsgListActivity.class);
        opens(main, R.id.mine_setting, SettingActivity.class);
        opens(main, R.id.customer_service_layout, CustomerServiceActivity.class);
        opens(main, R.id.question_layout, ProtocolActivity.class);
    }

    @Test
    public void loggedOutTheCheckedEntriesOpenLogin() throws Exception {
        MainActivity main = mineTab();
        assertEquals("点击登录", text(main, R.id.user_name));
        for (int id : new int[]{R.id.mine_loan, R.id.mine_auth, R.id.msg_layout, R.id.mine_setting,
                R.id.bank_card, R.id.identity_status, R.id.user_name}) {
            opens(main, id, LoginActivity.class);
        }
        opens(main, R.id.about_us_layout, AboutUsActivity.class);
    }

    @Test
    public void bankCardWaitsForTheAuth() throws Exception {
        AppServer.User user = loggedIn("13900000012");
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.identity_status).equals("未认证"));
        tap(main.findViewById(R.id.bank_card));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(UserAuthHomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        user.identity = user.basis = user.contacts = user.zhima = user.operator = 3;
        main.findViewById(R.id.home_btn).performClick();
        main.findViewById(R.id.mine_btn).performClick();
        waitFor(() -> text(main, R.id.identity_status).equals("已认证"));
        opens(main, R.id.bank_card, BankCardActivity.class);
    }
}
