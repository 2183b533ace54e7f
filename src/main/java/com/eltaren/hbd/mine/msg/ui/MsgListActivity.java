/*
 * Shows messages as a paged list with pull-to-refresh. initView wires a RecyclerView to a
 * MessageAdapter and starts the first load through the presenter. Pulling down or tapping the
 * empty view calls refresh, and the adapter's footer calls loadMore. The presenter answers through
 * the IMsgListView callbacks: showMessages replaces the list, showMoreMessages appends a page, and
 * showLoadFailed and showLoadEnd set the footer state. Tapping a row marks it read and opens its
 * detail.
 */
package com.eltaren.hbd.mine.msg.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.mine.msg.adapter.MessageAdapter;
import com.eltaren.hbd.mine.msg.presenter.MsgListPresenter;
import com.eltaren.hbd.mine.msg.view.IMsgListView;
import com.eltaren.hbd.model.MessageBean;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : MsgListActivity  消息列表
 */
public class MsgListActivity extends BaseActivity<MsgListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, IMsgListView {

    @BindView(R.id.msg_list) RecyclerView mMsgList;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    MessageAdapter messageAdapter;

    @Override protected void handleIntent(Intent intent) {
        presenter = new MsgListPresenter(this,this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    /**
     * The refresh indicator is switched on before the first load. showMessages, showLoadFailed
     * and showLoadEnd switch it off.
     */
    @Override protected void initView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        // The divider_shape drawable replaces the default line of DividerItemDecoration.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_shape));
        mMsgList.addItemDecoration(itemDecoration);
        mMsgList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list, and data arrives only through the view callbacks.
        messageAdapter = new MessageAdapter(new ArrayList<>());
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
        messageAdapter.setEnableLoadMore(false);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnLoadMoreListener(this, mMsgList);
        mMsgList.setAdapter(messageAdapter);
        mRefreshLayout.setRefreshing(true);
        // The empty view is inflated against the list's parent without being attached to it, so
        // its layout params come from that parent while the adapter decides where it is shown.
        View inflate = getLayoutInflater().inflate(R.layout.layout_no_msg,
                (ViewGroup) mMsgList.getParent(), false);
        // 点击空布局时重新加载
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The indicator is switched on by hand because calling onRefresh directly does not
                // go through the SwipeRefreshLayout gesture.
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        messageAdapter.setEmptyView(inflate);
        presenter.refresh();
    }

    @Override public void showMessage(String message) {
        showToast(message);
    }

    @Override public void showLoading() {
        loadingDialog.show();
    }

    @Override public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override public void showLoadingText(String message) {
        showToast(message);
    }

    @Override public void onRefresh() {
        presenter.refresh();
    }

    /**
     * The footer asks for the next page when the list is scrolled to its end.
     */
    @Override public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TimeCount.isClickAllowed()) {
            // The adapter's data list holds MessageBean.Message items, so this cast matches what
            // showMessages and showMoreMessages put in. The row is marked read before
            // notifyItemChanged, so the rebind draws the read state. The change is made on the
            // local item only.
            MessageBean.Message message = (MessageBean.Message) adapter.getData().get(position);
            message.setIsRead(1);
            IntentUtil.openMsgDetail(this, message.getMessageId());
            adapter.notifyItemChanged(position);
        }
    }

    @Override public void showMoreMessages(List<MessageBean.Message> messages) {
        messageAdapter.addData(messages);
        // loadMoreComplete resets the footer so that it can ask for the next page again.
        messageAdapter.loadMoreComplete();
    }

    @Override public void showMessages(List<MessageBean.Message> messages) {
        messageAdapter.setNewData(messages);
        mRefreshLayout.setRefreshing(false);
    }

    @Override public void showLoadFailed() {
        messageAdapter.loadMoreFail();
        mRefreshLayout.setRefreshing(false);
    }

    @Override public void showLoadEnd() {
        // loadMoreEnd shows the end-of-list footer, so no further loadMore is requested.
        messageAdapter.loadMoreEnd();
        mRefreshLayout.setRefreshing(false);
    }
}
