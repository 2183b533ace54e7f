/*
 * Tests the message list opened from the Mine tab and its detail screen, using messages held by
 * AppServer. The helpers read the adapter's data rows and the visible text of the list's last
 * item, which is the load-more footer or the empty view. They also advance the main looper so the
 * list lays out. The tests page through 25 messages, 20 on the first page. They open a detail that
 * marks its message read, reload an empty list and retry a page that failed while the base URL
 * pointed nowhere.
 */
package com.eltaren.hbd.mine.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.msg.ui.MsgDetailActivity;
import com.eltaren.hbd.mine.msg.ui.MsgListActivity;
import com.eltaren.hbd.model.MessageBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.AppServer;

/**
 * J23: the message list from the Mine tab pages, refreshes and shows its empty view; a detail marks
 * its message read and Mine's dot follows.
 */
public class MessagesTest extends AppTestBase {

    /** The Mine tab of the started app, its message row tapped: the list it opened. */
    private MainActivity main;

    private MsgListActivity openList() throws Exception {
        // Kept in a field so tests can later check the Mine tab's message dot on this same
        // MainActivity.
        main = mineTab();
        return open(main, R.id.msg_layout, MsgListActivity.class);
    }

    public static RecyclerView list(MsgListActivity activity) {
        return activity.findViewById(R.id.msg_list);
    }

    /** The user scrolls to the last row; a footer shown there asks for more. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        // The last adapter position includes the footer when one is shown, so reaching it triggers
        // the load-more request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
    }

    /** Lets the screen draw its next frames (the list lays out its changes), then settles. */
    public static void frames() throws Exception {
        // 100 ms of looper time lets posted layout passes run before settle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /**
     * The shown text of the list's last item (the load-more footer's state when it has one), after
     * the next frame has drawn what changed.
     */
    public static String lastItem(RecyclerView list) {
        // findViewByPosition returns null when that position is not laid out, and shownText turns
        // null into an empty string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View item = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return shownText(item);
    }

    private static String shownText(View view) {
        // Absent or hidden views add nothing, so only text the user can see is joined, in
        // view-tree order.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // The loop condition includes the ViewGroup test, so a plain View that is not a TextView
        // yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The rows the list holds. */
    public static List<?> rows(RecyclerView list) {
        // getData holds only the loaded messages, unlike getItemCount, which also counts the
        // footer or empty view.
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // only ask for rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsUnreadDotsAndPagesToTheEnd() throws Exception {
        AppServer.User user = loggedIn("13900000201");
        // The 24 added messages plus the user's welcome message make 25. The first page holds 20,
        // newest first, so row 0 is the last one added.
        for (int i = 1; i <= 24; i++) {
            server.addMessage(user.phone, "消息" + i, "内容" + i);
        }
        user.messages.get(1).read = true;
        MsgListActivity activity = openList();
        RecyclerView list = list(activity);
        waitFor(() -> rows(list).size() == 20);
        assertEquals("消息24", text(row(list, 0), R.id.msg_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dot_view).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.dot_view).getVisibility());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());

        scrollToEnd(list);
        // The second page brings the remaining 5, ending with the welcome message. The next scroll
        // finds nothing more, and the footer says so.
        waitFor(() -> rows(list).size() == 25);
        assertEquals("欢迎注册", ((MessageBean.Message) rows(list).get(24)).getTitle());
        scrollToEnd(list);
        waitFor(() -> lastItem(list).equals("没有更多数据了"));
    }

    @Test
    public void detailShowsTheMessageAndMarksItRead() throws Exception {
        AppServer.User user = loggedIn("13900000202");
        MsgListActivity activity = openList();
        // The Mine tab's dot shows while the welcome message is unread and is awaited to hide
        // after the detail has marked it read.
        waitFor(() -> main.findViewById(R.id.meg_dot).getVisibility() == View.VISIBLE);
        RecyclerView list = list(activity);
        waitFor(() -> rows(list).size() == 1);

        tap(row(list, 0));
        MsgDetailActivity detail = next(MsgDetailActivity.class);
        waitFor(() -> text(detail, R.id.msg_detail_content).trim().equals("感谢您的注册，完成认证即可申请借款。"));
        assertEquals("欢迎注册", text(detail, R.id.msg_details_title));
        assertTrue(user.messages.get(0).read);
        waitFor(() -> main.findViewById(R.id.meg_dot).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dot_view).getVisibility());
    }

    @Test
    public void emptyListShowsItsViewWhichReloads() throws Exception {
        AppServer.User user = loggedIn("13900000203");
        user.messages.clear();
        MsgListActivity activity = openList();
        RecyclerView list = list(activity);
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals("暂无消息，点击刷新", lastItem(list));

        server.addMessage(user.phone, "新消息", "内容");
        // With no data, row 0 is the empty view, and its first child takes the tap that reloads.
        tap(((ViewGroup) row(list, 0)).getChildAt(0));
        waitFor(() -> rows(list).size() == 1);
        assertEquals("新消息", ((MessageBean.Message) rows(list).get(0)).getTitle());
    }

    @Test
    public void aFailedPageShowsTheFailFooterAndIsAskedAgain() throws Exception {
        AppServer.User user = loggedIn("13900000204");
        for (int i = 1; i <= 20; i++) {
            server.addMessage(user.phone, "消息" + i, "内容" + i);
        }
        MsgListActivity activity = openList();
        RecyclerView list = list(activity);
        waitFor(() -> rows(list).size() == 20);

        // Requests to port 1 on localhost are refused, so the next page fails and the footer turns
        // into its retry state.
        Urls.baseUrl = "http://127.0.0.1:1/";
        scrollToEnd(list);
        waitFor(() -> lastItem(list).equals("加载失败，请点我重试"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        server.pointApp();
        // After 20 rows, position 20 is the footer. Tapping it asks for the page again, which
        // brings the 21st row, and one more scroll shows the end footer.
        tap(list.getLayoutManager().findViewByPosition(20));
        frames();
        waitFor(() -> rows(list).size() == 21);
        scrollToEnd(list);
        waitFor(() -> lastItem(list).equals("没有更多数据了"));
    }
}
