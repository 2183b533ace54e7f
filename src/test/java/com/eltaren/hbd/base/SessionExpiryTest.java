/*
 * Drives BasePresenter.handleResponse with hand-built BaseBean answers and checks which screen,
 * dialog or message each status produces. It also runs the whole app once with the server dropping
 * the session. answer builds a fresh plain Activity and an anonymous presenter for every call, so
 * each status is judged against its own activity and finishing flag. tap then presses a button on
 * the newest dialog. The single View records messages and loading calls across all answers in a
 * test, so a test can compare the whole message list at its end.
 */
package com.eltaren.hbd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;
import com.eltaren.hbd.mine.bankcard.ui.AddBankCardActivity;
import com.eltaren.hbd.mine.bankcard.ui.BankCardActivity;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.utils.UserUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J8: a -103 answer clears the session and opens LoginActivity; BasePresenter.handleResponse routes
 * the other statuses as it writes them.
 */
public class SessionExpiryTest extends AppTestBase {

    /** A view that records what the presenter tells it. */
    static class View implements IBaseView {
        /**
         * Kept across every answer in a test, in arrival order; the last test compares its
         * toString with exactly three entries.
         */
        final List<String> messages = new ArrayList<>();
        /**
         * Counts showLoading calls; the -120 path is expected to raise it exactly once.
         */
        int loadings;

        public void showMessage(String msg) {
            messages.add(msg);
        }

        public void showLoadingText(String msg) {
        }

        public void hideLoading() {
        }

        public void showLoading() {
            loadings++;
        }
    }

    private final View view = new View();
    private Activity activity;
    private BasePresenter<View> presenter;

    /**
     * Returns handleResponse's verdict; in these tests only status 0 yields true. des is spliced
     * into the JSON as is, so it must hold no quotes or backslashes: status -121 with des x builds
     * {"status":-121,"des":"x"}.
     */
    private boolean answer(int status, String des, boolean finish) {
        // A new activity per call keeps one answer's finishing state out of the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new BasePresenter<View>(activity, view) {
        };
        String json = "{\"status\":" + status + ",\"des\":\"" + des + "\"}";
        return presenter.handleResponse(activity, new Gson().fromJson(json, BaseBean.class), finish);
    }

    private static void tap(int buttonId) {
        // Asserts the newest dialog is still showing, so a tap never lands on a dismissed dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
    }

    @Test
    public void droppedSessionOpensLoginAndMineShowsLoggedOut() throws Exception {
        loggedIn("13900000301");
        MainActivity main = startApp();
        settle();
        // Dropped only after startup has settled, so the first request the Mine tab makes
        // afterwards gets the expired answer.
        server.dropSession("13900000301");
        main.findViewById(R.id.mine_btn).performClick();
        // The token is cleared asynchronously; the login screen is checked only after that.
        waitFor(() -> UserUtil.getToken() == null);
        assertStarted(LoginActivity.class);
        settle();
        assertEquals("点击登录", text(main, R.id.user_name));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogStatusesOpenTheirScreens() throws Exception {
        // With finish true, the activity is finishing after the positive tap; the -121 case below
        // passes false and stays open.
        assertFalse(answer(-130, "x", true));
        tap(R.id.btn_pos);
        assertStarted(UserAuthHomeActivity.class);
        assertTrue(activity.isFinishing());

        assertFalse(answer(-121, "x", false));
        tap(R.id.btn_pos);
        assertStarted(BankCardActivity.class);
        assertFalse(activity.isFinishing());

        // -120 asks the server whether a card must be bound, then opens the add-card screen.
        loggedIn("13900000302");
        assertFalse(answer(-120, "请先绑卡", false));
        assertEquals("请先绑卡", dialogTitle());
        tap(R.id.btn_pos);
        // The add-card screen opens only after a request returns, so the test polls for any
        // started activity before checking which one it is.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarted(AddBankCardActivity.class);
        // One loading indicator, shown for that request.
        assertEquals(1, view.loadings);
    }

    @Test
    public void otherStatusesShowTheirMessage() {
        assertFalse(answer(-112, "请先认证", true));
        assertStarted(UserAuthHomeActivity.class);
        assertTrue(activity.isFinishing());

        assertFalse(answer(-1, "额度不足", true));
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        // Status 0 returns true and leaves the activity open even though finish is true.
        assertTrue(answer(0, "", true));
        assertFalse(activity.isFinishing());
        // A null bean returns false and adds the third message.
        assertFalse(presenter.handleResponse(activity, null, false));
        assertEquals("[请先认证, 额度不足, 数据异常]", view.messages.toString());
    }
}
