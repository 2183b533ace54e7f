/*
 * Runs MainActivity against the test server and checks the Home tab: its first load, how its card
 * follows each bill status, and the limit-increase dialog. The first load covers the limit, the
 * flipper notices, the banner and the system-notice dialog. borrower and bill are static helpers
 * that LoanTest also uses. borrower logs a user in with every auth field at 3 and two signed
 * cards; bill puts a new bill at the front of that user's list. Tests then change the server-side
 * User or Bill directly and call HomeFragment.onRefresh so the tab reloads and shows the new
 * state.
 */
package com.eltaren.hbd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.home.increase.ui.IncreaseApplySuccessActivity;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.CalendarUtil;
import com.eltaren.hbd.utils.updateapp.UpdateDialogFragment;
import com.eltaren.hbd.utils.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * J9 Home and J10 Limit increase: the Home tab as MainActivity shows it, against the stand-in.
 */
public class HomeTabTest extends AppTestBase {

    /**
     * Finds the Home fragment by its container id; the cast fails if another fragment sits there.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fm_home);
    }

    /**
     * Reads the current text color so it can be compared with a color resource.
     */
    static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /** A user whose four auth steps passed, with a signed card. */
    static AppServer.User borrower(String phone) throws Exception {
        AppServer.User user = loggedIn(phone);
        // Sets all five auth fields to 3 in one chained assignment.
        user.identity = user.basis = user.contacts = user.zhima = user.operator = 3;
        for (String number : new String[]{"6222020200111234", "6217000000005678"}) {
            AppServer.Card card = new AppServer.Card();
            // Ids follow the list size, so the first card gets 1 and the second 2. bill() always
            // points at card 1.
            card.id = user.cards.size() + 1;
            card.number = number;
            // The first card is ICBC and every later one CCB; LoanTest checks these as the labels
            // ending 1234 and 5678.
            card.bankCode = user.cards.isEmpty() ? "ICBC" : "CCB";
            card.signed = true;
            user.cards.add(card);
        }
        return user;
    }

    static AppServer.Bill bill(AppServer.User user, int status, long daysLeft) {
        AppServer.Bill bill = new AppServer.Bill();
        // The id is 9 followed by the bill count before adding: 90 for a user's first bill, 91 for
        // the next.
        bill.id = "9" + user.bills.size();
        bill.orderNum = "HBD" + bill.id;
        bill.amount = 1000;
        // Only status 5 carries an overdue amount, 50.
        bill.overdue = status == 5 ? 50 : 0;
        bill.cardId = 1;
        bill.created = System.currentTimeMillis();
        // Due daysLeft days after creation, less one minute. With 14 this gives 14×86,400,000 −
        // 60,000 ms, and the card shows 14.
        bill.due = bill.created + daysLeft * 24 * 3600 * 1000L - 60000;
        bill.status = status;
        // Inserted at the front, so user.bills.get(0) is always the newest bill.
        user.bills.add(0, bill);
        return bill;
    }

    @Test
    public void homeLoadsOnFirstShowWithBannerNoticesAndTheSystemNotice() throws Exception {
        // Set before startApp so the first load sees it. The finally block clears it so later
        // tests get no notice dialog.
        server.setSysNotice("系统升级公告", server.url() + "api/app/fast2/service/page/NOTICE");
        try {
            MainActivity main = startApp();
            waitFor(() -> text(main, R.id.mLoanLimit).equals("3000.00"));
            assertEquals("立即申请", text(main, R.id.mLoanBtn));
            ViewFlipper flipper = main.findViewById(R.id.mFlipper);
            // The flipper gets its children asynchronously; exactly two are expected.
            waitFor(() -> flipper.getChildCount() == 2);
            assertEquals(View.VISIBLE, main.findViewById(R.id.noticeLayout).getVisibility());
            assertEquals("按时还款后可申请提额", text(flipper.getChildAt(1), R.id.flipper_tv));
            // The banner's first child is its ViewPager.
            ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
            assertEquals(2, pager.getAdapter().getCount());

            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("系统升级公告", shadowOf(notice).getTitle());
            // Counts UpdateDialogFragment instances among the attached fragments; exactly one is
            // expected after the first load.
            int notices = 0;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                notices += fragment instanceof UpdateDialogFragment ? 1 : 0;
            }
            assertEquals(1, notices);
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertStarted(WebActivity.class);

            // Pull to refresh and the tab shown again reload, and each notice stays once.
            home(main).onRefresh();
            settle();
            main.findViewById(R.id.mine_btn).performClick();
            main.findViewById(R.id.home_btn).performClick();
            settle();
            assertEquals(2, flipper.getChildCount());
            assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

            // A login (bus 1001) reloads the card for the user.
            loggedIn("13900000101");
            RxBus.getInstance().post(new RxBusMessage(1001));
            waitFor(() -> text(main, R.id.mAuditText).equals("完成认证即可借款"));
        } finally {
            server.setSysNotice(null, null);
        }
    }

    @Test
    public void theCardFollowsTheBillStatus() throws Exception {
        AppServer.User user = borrower("13900000102");
        MainActivity main = startApp();
        // The text for a borrower with no bills.
        waitFor(() -> text(main, R.id.mAuditText).equals("已成功借款0笔"));
        int red = main.getResources().getColor(R.color.redDot);
        int normal = main.getResources().getColor(R.color.mainTextColor);
        View loan = main.findViewById(R.id.mLoanBtn);
        assertTrue(loan.isEnabled());

        // Each step changes the bill on the server, refreshes and waits for the card. Status 1
        // disables the loan button; 3 shows the due date and days left; 4 disables it again; 5
        // shows the overdue title and a red overdue amount; 7 shows mFailText; 6 with rejected
        // hides the button.
        AppServer.Bill bill = bill(user, 1, 14);
        home(main).onRefresh();
        waitFor(() -> text(main, R.id.mAuditText).equals("借款审核中，请耐心等待"));
        assertFalse(loan.isEnabled());

        bill.status = 3;
        home(main).onRefresh();
        waitFor(() -> text(main, R.id.mAuditText).startsWith("最后还款日："));
        assertTrue(loan.isEnabled());
        assertEquals("14", text(main, R.id.mDayTv));
        assertEquals(normal, color(main, R.id.mDayTv));
        // Due exactly one day from now: the count shows 1 and turns red.
        bill.due = System.currentTimeMillis() + 24 * 3600 * 1000L;
        home(main).onRefresh();
        waitFor(() -> text(main, R.id.mDayTv).equals("1"));
        assertEquals(red, color(main, R.id.mDayTv));

        bill.status = 4;
        home(main).onRefresh();
        waitFor(() -> !loan.isEnabled());

        bill.status = 5;
        home(main).onRefresh();
        waitFor(() -> text(main, R.id.mDayTitle).equals("逾期天数(天)"));
        assertEquals("/", text(main, R.id.mDayTv));
        assertEquals(red, color(main, R.id.mOverdueTv));
        assertTrue(loan.isEnabled());

        bill.status = 7;
        home(main).onRefresh();
        waitFor(() -> main.findViewById(R.id.mFailText).getVisibility() == View.VISIBLE);
        assertEquals("剩余天数(天)", text(main, R.id.mDayTitle));

        // Rejected: the loan button goes, and the repayment reminders too.
        LoanTest.Calendar calendar = LoanTest.grantCalendar();
        CalendarUtil.addCalendarEvent(main, LoanTest.REMINDER, "", 0);
        bill.status = 6;
        user.rejected = true;
        home(main).onRefresh();
        waitFor(() -> main.findViewById(R.id.mRejectLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loan.getVisibility());
        assertEquals("很遗憾，您的借款申请未通过", text(main, R.id.mRejectReasonTv));
        assertEquals(View.GONE, main.findViewById(R.id.mFailText).getVisibility());
        // Reminders are removed asynchronously, so this polls.
        waitFor(() -> calendar.reminders() == 0);
    }

    @Test
    public void anAllowedIncreaseIsAppliedAndShown() throws Exception {
        AppServer.User user = borrower("13900000103");
        // PASS lets the increase go ahead; applying switches it to AUDIT on the server.
        user.increaseLimitStatus = "PASS";
        MainActivity main;
        // Taps before the home info has come (the stand-in holds its answers under its lock) do nothing.
        synchronized (server) {
            main = startApp();
            click(main.findViewById(R.id.mLoanBtn));
            click(main.findViewById(R.id.mIncrease));
        }
        waitFor(() -> text(main, R.id.mAuditText).startsWith("已成功借款"));
        tap(main.findViewById(R.id.mIncrease));
        assertEquals("您确认申请提额吗？", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        settle();
        // The server has recorded the application.
        assertEquals("AUDIT", user.increaseLimitStatus);
        IncreaseApplySuccessActivity success = next(IncreaseApplySuccessActivity.class);

        // Closing it reloads Home, which now shows the pending application.
        success.findViewById(R.id.complete_btn).performClick();
        assertTrue(success.isFinishing());
        settle();
        // After the reload the status is AUDIT, so the dialog reports the earlier application.
        tap(main.findViewById(R.id.mIncrease));
        assertEquals("您已经提交过一次提额申请", dialogTitle());
    }

    @Test
    public void theIncreaseDialogFollowsTheUsersState() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> text(main, R.id.mLoanLimit).equals("3000.00"));
        // With nobody logged in, the increase button opens the login screen.
        tap(main.findViewById(R.id.mIncrease));
        assertStarted(LoginActivity.class);

        AppServer.User user = borrower("13900000104");
        // Posting the login code makes Home reload for the new borrower.
        RxBus.getInstance().post(new RxBusMessage(1001));
        waitFor(() -> text(main, R.id.mAuditText).startsWith("已成功借款"));
        tap(main.findViewById(R.id.mIncrease));
        // With increaseLimitStatus left as borrower set it, the ineligible dialog appears.
        assertEquals("您还尚未达到提额资格", dialogTitle());

        // Without zhima the stand-in refuses the application (-130).
        user.increaseLimitStatus = "PASS";
        user.zhima = 0;
        home(main).onRefresh();
        settle();
        tap(main.findViewById(R.id.mIncrease));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        settle();
        // The confirm dialog is replaced by one titled for the refusal, and the server status
        // stays PASS.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        assertEquals("提示", dialogTitle());
        assertEquals("PASS", user.increaseLimitStatus);

        // An open status-3 bill makes the increase dialog report an existing loan.
        bill(user, 3, 10);
        home(main).onRefresh();
        waitFor(() -> text(main, R.id.mAuditText).startsWith("最后还款日："));
        tap(main.findViewById(R.id.mIncrease));
        assertEquals("您目前已有一笔借款", dialogTitle());
    }
}
