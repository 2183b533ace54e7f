/*
 * Follows a borrower from the Home loan button through ConfirmActivity to an application, and from
 * the repay button to RepaySuccessActivity. Along the way it checks amounts, card choice, calendar
 * reminders and the server's bills. Before every test, grantCalendar grants calendar permissions
 * and registers Calendar under the calendar authority. The app's events land in Calendar's list,
 * and reminders() counts those titled REMINDER. confirm() opens the confirm screen and waits for
 * its first interest figure, so each test starts from the default 3000 over 14 days.
 */
package com.eltaren.hbd.home;

import static com.eltaren.hbd.home.HomeTabTest.bill;
import static com.eltaren.hbd.home.HomeTabTest.borrower;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.home.confirm.ui.ConfirmActivity;
import com.eltaren.hbd.home.confirm.ui.RepaySuccessActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;
import com.eltaren.hbd.mine.order.ui.OrderDetailActivity;
import com.eltaren.hbd.utils.CalendarUtil;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/**
 * J11 Loan application and J12 Repayment, from the Home tab's loan button, against the stand-in.
 */
public class LoanTest extends AppTestBase {

    /** The system calendar, which Robolectric lacks: one calendar, its events kept in memory. */
    public static class Calendar extends ContentProvider {
        /**
         * Inserted event rows in insertion order; delete scans them by title.
         */
        final List<ContentValues> events = new ArrayList<>();
        /**
         * The last id handed out; it is pre-incremented, so the first insert returns id 1.
         */
        long ids;

        /**
         * Counts only events titled REMINDER, so other titles never change the counts tests wait
         * for.
         */
        int reminders() {
            int count = 0;
            for (ContentValues event : events) {
                count += REMINDER.equals(event.getAsString(CalendarContract.Events.TITLE)) ? 1 : 0;
            }
            return count;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are kept; any other insert still gets an id but
            // leaves events unchanged.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(values);
            }
            return ContentUris.withAppendedId(uri, ++ids);
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            int before = events.size();
            // Walks backwards so a removal doesn't shift indexes still to be visited. Null args
            // removes nothing, the selection string is ignored, and only args[0] is compared with
            // the title.
            for (int i = events.size() - 1; args != null && i >= 0; i--) {
                if (args[0].equals(events.get(i).getAsString(CalendarContract.Events.TITLE))) {
                    events.remove(i);
                }
            }
            // Returns the number of rows removed: three events of which two match gives 2.
            return before - events.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * The title the app's repayment reminders carry, as counted by reminders().
     */
    static final String REMINDER = "示例应用-还款提醒";

    Calendar calendar;

    /** The app may use the system calendar, which is this one. */
    static Calendar grantCalendar() {
        // Granted before the provider is set up; the no-access test denies them again after
        // @Before has run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // Returns the instance Robolectric registered, so the test holds the same provider the app
        // writes to.
        return Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
    }

    @Before
    public void setUpCalendar() {
        // Runs before every test, so each one starts with an empty calendar and granted access.
        calendar = grantCalendar();
    }

    /** Home as a borrower sees it, and the confirm screen its loan button opens. */
    ConfirmActivity confirm(MainActivity main) throws Exception {
        // Waits for the borrower's card text; before it the loan button does not open the confirm
        // screen.
        waitFor(() -> text(main, R.id.mAuditText).startsWith("已成功借款"));
        tap(main.findViewById(R.id.mLoanBtn));
        ConfirmActivity confirm;
        // A tap on the card row before the limits have come (the stand-in holds its answers) does nothing.
        synchronized (server) {
            confirm = next(ConfirmActivity.class);
            click(confirm.findViewById(R.id.select_bank_layout));
        }
        // 300.00 is the interest on the default 3000; seeing it means the limits have loaded.
        waitFor(() -> text(confirm, R.id.interest_text).equals("300.00元"));
        return confirm;
    }

    @Test
    public void aLoanIsAppliedForWithTheChosenAmountAndCard() throws Exception {
        AppServer.User user = borrower("13900000201");
        MainActivity main = startApp();
        ConfirmActivity confirm = confirm(main);
        assertEquals("14天", text(confirm, R.id.day_text));
        assertEquals("3000.00", text(confirm, R.id.money_text));
        assertEquals("2700.00元", text(confirm, R.id.arrival_amount));
        assertEquals("工商银行(1234)", text(confirm, R.id.bank_name_view));

        // One minus step lowers the amount by 100 and the interest follows at the same ratio: 2900
        // gives 290.
        tap(confirm.findViewById(R.id.minus_layout));
        assertEquals("2900.00", text(confirm, R.id.money_text));
        waitFor(() -> text(confirm, R.id.interest_text).equals("290.00元"));

        // A drag is rounded down to a step of 100 and re-checked.
        SeekBar bar = confirm.findViewById(R.id.sum_bar);
        confirm.onStartTrackingTouch(bar);
        // Progress 1234 yields 1700 here. The arrival amount 1530 is 1700 less its 170 interest,
        // just as 3000 arrives as 2700.
        bar.setProgress(1234);
        confirm.onStopTrackingTouch(bar);
        assertEquals("1700.00", text(confirm, R.id.money_text));
        waitFor(() -> text(confirm, R.id.arrival_amount).equals("1530.00元"));

        tap(confirm.findViewById(R.id.select_bank_layout));
        Dialog cards = ShadowDialog.getLatestDialog();
        // The RecyclerView has no children until it is measured and laid out, so rows exist only
        // after these calls.
        RecyclerView list = find(cards.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is the second card, CCB ending 5678, which becomes card id 2 on the loan.
        list.getChildAt(1).performClick();
        assertEquals("建设银行(5678)", text(confirm, R.id.bank_name_view));

        View loan = confirm.findViewById(R.id.loan_btn);
        ((CompoundButton) confirm.findViewById(R.id.agree_cb)).setChecked(false);
        // The loan button is enabled only while the agreement box is checked.
        assertFalse(loan.isEnabled());
        ((CompoundButton) confirm.findViewById(R.id.agree_cb)).setChecked(true);
        assertTrue(loan.isEnabled());
        tap(loan);
        waitFor(() -> !user.bills.isEmpty());
        // Compared as a double with zero tolerance.
        assertEquals(1700, user.bills.get(0).amount, 0);
        assertEquals(2, user.bills.get(0).cardId);
        // Three reminders are written for the new loan.
        waitFor(() -> calendar.reminders() == 3);

        assertEquals("提交成功", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertStarted(OrderDetailActivity.class);
        assertTrue(confirm.isFinishing());
        // Home shows the new bill (bus 1014).
        waitFor(() -> text(main, R.id.mLoanLimit).equals("1700.00"));
        assertEquals("立即还款", text(main, R.id.mLoanBtn));
    }

    @Test
    public void withoutCalendarAccessTheLoanAsksForItAndARefusalSendsNoOrder() throws Exception {
        // Denied before the loan tap, overriding the grant from setUpCalendar.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        AppServer.User user = borrower("13900000205");
        ConfirmActivity confirm = confirm(startApp());
        // As on a device, a screen the manifest doesn't declare can't be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(confirm.findViewById(R.id.loan_btn));
        // Turned off right after the tap, so later starts are not checked against the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The tap started the permission library's own activity.
        PermissionActivity ask = next(PermissionActivity.class);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_CALENDAR));
        // Every requested permission is answered as denied.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(1, asked, refused);
        // AndPermission answers 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForToast("请先允许访问日历权限");
        settle();
        // No order reached the server.
        assertTrue(user.bills.isEmpty());
    }

    @Test
    public void aRefusedAmountPutsTheBarBack() throws Exception {
        AppServer.User user = borrower("13900000202");
        MainActivity main = startApp();
        ConfirmActivity confirm = confirm(main);
        // At the top only minus moves; the plus step is off.
        assertFalse(confirm.findViewById(R.id.add_layout).isEnabled());
        // Lowering the server limit makes it refuse the next amount; the amount goes back to 3000
        // and the interest stays at 300.
        user.limit = 2000;
        tap(confirm.findViewById(R.id.minus_layout));
        waitFor(() -> text(confirm, R.id.money_text).equals("3000.00"));
        assertEquals("300.00元", text(confirm, R.id.interest_text));
    }

    @Test
    public void aRepayingBillIsRepaidAndItsRemindersGo() throws Exception {
        AppServer.User user = borrower("13900000203");
        // A status-3 bill due in 10 days with an overdue amount of 20, so the repayment totals
        // 1020.
        bill(user, 3, 10).overdue = 20;
        // One reminder exists before the app starts, and repaying must remove it.
        CalendarUtil.addCalendarEvent(RuntimeEnvironment.getApplication(), REMINDER, "", 0);
        assertEquals(1, calendar.reminders());
        MainActivity main = startApp();
        waitFor(() -> text(main, R.id.mLoanBtn).equals("立即还款"));
        tap(main.findViewById(R.id.mLoanBtn));
        assertEquals("您确定要进行手机还款操作吗？", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        settle();
        // Repaying sets the newest bill's status to 6 on the server.
        assertEquals(6, user.bills.get(0).status);

        RepaySuccessActivity repaid = next(RepaySuccessActivity.class);
        // The total is the 1000 principal plus the 20 overdue.
        assertEquals("¥1020.00", text(repaid, R.id.amount_tv));
        assertEquals("1000.00", text(repaid, R.id.principal_tv));
        assertEquals("20.00", text(repaid, R.id.overdue_tv));
        assertEquals("工商银行", text(repaid, R.id.pay_tv));
        waitFor(() -> calendar.reminders() == 0);

        // Done: Home reloads (bus 1014) and offers a new loan.
        repaid.findViewById(R.id.complete_btn).performClick();
        waitFor(() -> text(main, R.id.mLoanBtn).equals("立即借款"));
    }

    @Test
    public void theLoanButtonChecksTheUsersState() throws Exception {
        AppServer.User user = loggedIn("13900000204");
        MainActivity main = startApp();
        // The card text for a logged-in user whose auth steps are not done.
        waitFor(() -> text(main, R.id.mAuditText).equals("完成认证即可借款"));
        // The checks aren't done (-111): the auth home opens with the server's message.
        opens(main, R.id.mLoanBtn, UserAuthHomeActivity.class);
        waitForToast("请先完成资料认证");

        // Passed but frozen: the not-passed dialog.
        user.identity = user.basis = user.zhima = user.operator = 3;
        user.frozen = true;
        tap(main.findViewById(R.id.mLoanBtn));
        assertEquals("认证未通过", dialogTitle());

        // Passed, but without a card: the confirm screen's load is refused (-120).
        user.frozen = false;
        // Without cards the confirm screen still opens, but its load is refused, so its day text
        // stays empty.
        tap(main.findViewById(R.id.mLoanBtn));
        ConfirmActivity confirm = next(ConfirmActivity.class);
        settle();
        assertEquals("请先绑定银行卡", dialogTitle());
        assertEquals("", text(confirm, R.id.day_text));
    }
}
