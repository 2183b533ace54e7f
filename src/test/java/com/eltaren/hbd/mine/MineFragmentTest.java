/*
 * Tests the Mine tab inside MainActivity against the server's user record. For a logged-in user,
 * the name, the auth status and the message dot come from the server, and each entry opens its
 * screen. Logged out, the entries behind the login check all open LoginActivity, while the about
 * page opens for anyone. The bank card entry also depends on the auth steps and asks through a
 * dialog to go to the auth home first.
 */
package com.eltaren.hbd.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * J13: the Mine tab shows the user from the stand-in and opens each entry, behind the login check.
 */
public class MineFragmentTest extends AppTestBase {

    @Test
    public void loggedInItShowsTheUserAndOpensEachEntry() throws Exception {
        loggedIn("13900000011");
        MainActivity main = mineTab();
        // The text comes from a server reply, so the test waits for it rather than reading it as
        // soon as the tab is shown.
        waitFor(() -> text(main, R.id.user_name).equals("欢迎您，13900000011"));
        assertEquals("未认证", text(main, R.id.identity_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.meg_dot).getVisibility());

        opens(main, R.id.mine_loan, OrderMainActivity.class);
        opens(main, R.id.mine_auth, UserAuthHomeActivity.class);
        // Both the auth row and the status label lead to the same auth home.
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
        // user_name is one of the checked entries when logged out; while logged in it only shows
        // the greeting.
        for (int id : new int[]{R.id.mine_loan, R.id.mine_auth, R.id.msg_layout, R.id.mine_setting,
                R.id.bank_card, R.id.identity_status, R.id.user_name}) {
            opens(main, id, LoginActivity.class);
        }
        // about_us_layout is outside the login check, so it opens with no user.
        opens(main, R.id.about_us_layout, AboutUsActivity.class);
    }

    @Test
    public void bankCardWaitsForTheAuth() throws Exception {
        AppServer.User user = loggedIn("13900000012");
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.identity_status).equals("未认证"));
        tap(main.findViewById(R.id.bank_card));
        // While the status is unverified, the dialog's positive button leads to the auth home
        // rather than the bank card screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertStarted(UserAuthHomeActivity.class);

        // Every step is set to 3 at once on the server.
        user.identity = user.basis = user.contacts = user.zhima = user.operator = 3;
        // Switching tabs away and back is what brings the new status into the tab.
        main.findViewById(R.id.home_btn).performClick();
        main.findViewById(R.id.mine_btn).performClick();
        waitFor(() -> text(main, R.id.identity_status).equals("已认证"));
        opens(main, R.id.bank_card, BankCardActivity.class);
    }
}
