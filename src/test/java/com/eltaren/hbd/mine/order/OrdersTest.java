/*
 * Drives the order screen opened from the Mine tab against a local AppServer whose users hold
 * bills made by bill(). Each test logs a user in, seeds bills, opens OrderMainActivity through
 * openOrders, switches ViewPager tabs with tab(), and waits on the RecyclerView rows through the
 * MessagesTest helpers. The first test checks paging by 20 rows and the end footer on each tab.
 * The second checks a failed page and its retry, and the third the row's detail and contract
 * screens.
 */
package com.eltaren.hbd.mine.order;

import static com.eltaren.hbd.mine.msg.MessagesTest.frames;
import static com.eltaren.hbd.mine.msg.MessagesTest.lastItem;
import static com.eltaren.hbd.mine.msg.MessagesTest.rows;
import static com.eltaren.hbd.mine.msg.MessagesTest.scrollToEnd;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.mine.order.ui.ContractActivity;
import com.eltaren.hbd.mine.order.ui.OrderDetailActivity;
import com.eltaren.hbd.mine.order.ui.OrderMainActivity;
import com.eltaren.hbd.model.OrderListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * J24: the order tabs from the Mine tab list the user's bills by status, page and end with the
 * right footer; a row opens its detail, whose contract is downloaded and shown.
 */
public class OrdersTest extends AppTestBase {

    /**
     * Static, so bill ids and order numbers keep growing across every test of the class and never
     * repeat within one run.
     */
    private static long next = 1;

    /** A bill of the user at the stand-in, newest first as the server keeps them. */
    private static AppServer.Bill bill(AppServer.User user, int status, double amount) {
        AppServer.Bill bill = new AppServer.Bill();
        // Id and order number share one counter value and only the next line advances it, so the
        // first bill gets B1 and NO1.
        bill.id = "B" + next;
        bill.orderNum = "NO" + next++;
        bill.amount = amount;
        // The charge is a tenth of the amount: 1000 gives 100, which the detail shows as ¥100.00
        // beside the ¥900.00 left after it.
        bill.charge = amount / 10;
        // Only status 5 carries an overdue amount of 30, which the detail test expects as ¥30.00
        // with the overdue icon.
        bill.overdue = status == 5 ? 30 : 0;
        bill.created = System.currentTimeMillis();
        // Fourteen days in milliseconds; the last factor is a long, so the product is computed as
        // a long, and the row shows the term as 14天.
        bill.due = bill.created + 14 * 24 * 3600 * 1000L;
        bill.settled = bill.due;
        bill.status = status;
        // Inserted at the front, so the bill made last is row 0 and the first one made ends up
        // last in the list.
        user.bills.add(0, bill);
        return bill;
    }

    private OrderMainActivity openOrders() throws Exception {
        return open(mineTab(), R.id.mine_loan, OrderMainActivity.class);
    }

    /** The list of the tab at that position, which the user has switched to. */
    private static RecyclerView tab(OrderMainActivity orders, int position) throws Exception {
        ViewPager pager = orders.findViewById(R.id.vp_order);
        // Running frames after the switch lets the pager create and lay out that page's fragment
        // before it is looked up.
        pager.setCurrentItem(position);
        frames();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // tag finds the page's fragment.
        return orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position)
                .getView().findViewById(R.id.order_list);
    }

    private static String status(RecyclerView list, int row) {
        return ((OrderListBean.OrderBean) rows(list).get(row)).getCashBillStatus();
    }

    @Test
    public void tabsListTheBillsByStatusAndPage() throws Exception {
        AppServer.User user = loggedIn("13900000301");
        // Seeded oldest first: the status 6 and 2 bills end up behind the twenty status 3 bills,
        // giving 22 bills newest first.
        bill(user, 6, 500);
        bill(user, 2, 800);
        for (int i = 0; i < 20; i++) {
            bill(user, 3, 1000);
        }
        OrderMainActivity orders = openOrders();

        RecyclerView all = tab(orders, 0);
        // The first page holds 20 rows; scrolling to the end asks for the next page, which adds
        // the remaining 2.
        waitFor(() -> rows(all).size() == 20);
        View first = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1000.00", text(first, R.id.price_tv));
        assertEquals("14天", text(first, R.id.deadline_tv));
        scrollToEnd(all);
        waitFor(() -> rows(all).size() == 22);
        // A second scroll brings the footer into view; row 21 is the oldest bill, the one with
        // status 6.
        scrollToEnd(all);
        assertEquals("没有更多了", lastItem(all));
        assertEquals("6", status(all, 21));

        // Tab 1 lists only the twenty status 3 bills, so its second page is empty and the footer
        // turns to the end text with the count unchanged.
        RecyclerView underway = tab(orders, 1);
        waitFor(() -> rows(underway).size() == 20);
        scrollToEnd(underway);
        waitFor(() -> lastItem(underway).equals("没有更多了"));
        assertEquals(20, rows(underway).size());

        RecyclerView history = tab(orders, 2);
        // Tab 2 holds only the status 2 and 6 bills, newest first, which fit on one page.
        waitFor(() -> rows(history).size() == 2 && lastItem(history).equals("没有更多了"));
        assertEquals("2", status(history, 0));
        assertEquals("6", status(history, 1));
    }

    @Test
    public void aFailedPageShowsTheFailFooterOverTheRowsAndIsAskedAgain() throws Exception {
        AppServer.User user = loggedIn("13900000302");
        // 21 bills leave exactly one row for the second page.
        for (int i = 0; i < 21; i++) {
            bill(user, 3, 1000);
        }
        OrderMainActivity orders = openOrders();
        RecyclerView all = tab(orders, 0);
        waitFor(() -> rows(all).size() == 20);

        // Points requests at an address the test expects to fail, so the next page request fails.
        Urls.baseUrl = "http://127.0.0.1:1/";
        scrollToEnd(all);
        waitFor(() -> lastItem(all).equals("加载失败，点击重试"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The full-screen error view stays hidden because rows are already shown; only the footer
        // reports the failure.
        assertEquals(View.GONE, ((View) all.getParent().getParent()).findViewById(R.id.error_view).getVisibility());

        // pointApp restores the base URL; position 20 is the fail footer, and tapping it asks for
        // the page again.
        server.pointApp();
        tap(all.getLayoutManager().findViewByPosition(20));
        frames();
        waitFor(() -> rows(all).size() == 21);
        scrollToEnd(all);
        assertEquals("没有更多了", lastItem(all));
    }

    @Test
    public void detailShowsStepsAndAmountsAndTheContract() throws Exception {
        AppServer.User user = loggedIn("13900000303");
        AppServer.Bill bill = bill(user, 5, 1000);
        OrderMainActivity orders = openOrders();
        RecyclerView all = tab(orders, 0);
        waitFor(() -> rows(all).size() == 1);
        View row = all.findViewHolderForAdapterPosition(0).itemView;
        // The row of the status 5 bill shows stress_view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.stress_view).getVisibility());

        tap(row);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.loan_money).equals("1000.00"));
        assertEquals(bill.orderNum, text(detail, R.id.order_id_tv));
        assertEquals("¥100.00", text(detail, R.id.rent_price));
        assertEquals("¥900.00", text(detail, R.id.practical_price));
        assertEquals("¥30.00", text(detail, R.id.overdue));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.overdue_icon).getVisibility());
        assertEquals("提交申请", text(detail, R.id.step_first_tv));
        assertEquals("待还款", text(detail, R.id.step_fourth_tv));

        // The third child of top_view opens the contract screen.
        tap(((ViewGroup) detail.findViewById(R.id.top_view)).getChildAt(2));
        ContractActivity contract = next(ContractActivity.class);
        // The contract counts as shown once the pdfView's first child reads the downloaded file's
        // text and page count.
        waitFor(() -> ((TextView) ((ViewGroup) contract.findViewById(R.id.pdfView)).getChildAt(0)).getText().toString().equals("contract\n1 pages"));
        assertEquals(View.GONE, contract.findViewById(R.id.load_bar).getVisibility());
    }
}
