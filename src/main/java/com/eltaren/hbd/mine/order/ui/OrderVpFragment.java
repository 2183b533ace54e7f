/*
 * Shows one tab's orders in a pull-to-refresh list that loads further pages as the user scrolls.
 * initData turns the "type" argument into an order-type code and creates the presenter with it.
 * initView wires the adapter, the refresh and load-more listeners, an empty view and an RxBus
 * subscription. The first refresh runs from lazyLoad, once the view exists. Results come back
 * through the IOrderVpView methods: showOrders replaces the list, appendOrders adds a page, and
 * the rest stop the refresh spinner or set the adapter's load-more footer state.
 */
package com.eltaren.hbd.mine.order.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.customview.EmptyErrorView;
import com.eltaren.hbd.mine.order.adapter.OrderListAdapter;
import com.eltaren.hbd.mine.order.presenter.OrderVpPresenter;
import com.eltaren.hbd.mine.order.view.IOrderVpView;
import com.eltaren.hbd.model.OrderListBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Order 列表显示的子fragment
 */
public class OrderVpFragment extends BaseFragment<OrderVpPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, IOrderVpView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.order_list)
    RecyclerView mOrderRv;
    @BindView(R.id.error_view)
    EmptyErrorView mErrorView;
    /**
     * Holds the OrderBean rows. showOrders and a 1008 bus message replace the list, and
     * appendOrders adds to it.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Holds a code from "0" to "4" taken from the "type" argument. It stays null when the argument
     * is absent or is not one of the five names.
     */
    private String orderType;
    private RxBus rxBus;
    /**
     * 数据是否已经加载
     */
    private boolean dataLoaded = false;

    @Override
    protected void initData() {
        // Without arguments, orderType stays null.
        if (getArguments() != null) {
            String type = getArguments().getString("type");
            if (!TextUtils.isEmpty(type)) {
                // The switch has no default branch. For example, "HISTORY" gives "3", while an
                // unknown string leaves orderType unset.
                switch (type) {
                    case "ALL_ORDER":
                        orderType = "0";
                        break;
                    case "AUDIT":
                        orderType = "1";
                        break;
                    case "LEASE":
                        orderType = "2";
                        break;
                    case "HISTORY":
                        orderType = "3";
                        break;
                    case "UNDERWAY":
                        orderType = "4";
                        break;
                }
            }
        }
        // The presenter is built after orderType is resolved so it receives the code. onRefresh
        // and onLoadMoreRequested call it, so it must exist before either runs.
        presenter = new OrderVpPresenter(activity, this, orderType);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The bus consumer reads orderAdapter, which is assigned on the next line.
        registerRxBus();
        orderAdapter = new OrderListAdapter(new ArrayList<>());
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setOnItemClickListener(this);
        mRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more is tied to mOrderRv, so reaching the list's end calls onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(this, mOrderRv);//开启上拉加载更多
        // The parent is passed only for layout params. attachToRoot is false because the adapter
        // decides where the empty view goes.
        View empty = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) mOrderRv.getParent(), false);
        TextView emptyHint = empty.findViewById(R.id.textViewMessage);
        emptyHint.setText("暂无记录");
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.loan_icon_empty);
        emptyHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Tapping the empty view retries with a full refresh.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        // The adapter shows this view whenever its data list is empty, for example after a refresh
        // returns no orders.
        orderAdapter.setEmptyView(empty);
        mOrderRv.setLayoutManager(new LinearLayoutManager(activity));
        mOrderRv.setAdapter(orderAdapter);
    }

    @Override
    protected void lazyLoad(boolean isViewExist) {
        super.lazyLoad(isViewExist);
        // The first call with a live view triggers the refresh. After that, dataLoaded keeps later
        // calls from reloading.
        if (isViewExist && !dataLoaded) {
            onRefresh();
            dataLoaded = true;
        }
    }

    private void registerRxBus() {
        rxBus = RxBus.getInstance();
        subscribe(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage message) {
                // Only code 1008 is handled. Every other code is ignored.
                switch (message.getCode()) {
                    // 收到1008消息时清空列表
                    case 1008:
                        // Setting an empty list makes the adapter show the empty view.
                        orderAdapter.setNewData(new ArrayList<OrderListBean.OrderBean>());
                        break;
                }
            }
        });
    }

    /**
     * Routes bus events of type clazz to consumer. Errors go to a consumer that does nothing. The
     * disposable is recorded in the bus under this fragment.
     */
    public <T> void subscribe(Class<T> clazz, Consumer<T> consumer) {
        Disposable disposable = rxBus.doSubscribe(clazz, consumer, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
        // Along with the toast, the error view switches to its error state. The data callbacks
        // switch it back with showContent.
        mErrorView.showError();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TimeCount.isClickAllowed()) {
            // position indexes the adapter's data. Its billId opens the order detail screen.
            OrderListBean.OrderBean bean = (OrderListBean.OrderBean) adapter.getData().get(position);
            IntentUtil.openOrderDetail(activity, bean.getBillId());
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is set here so that every caller, including lazyLoad, shows it while the
        // presenter reloads.
        mRefreshLayout.setRefreshing(true);
        //下拉刷新
        presenter.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        presenter.loadMore();
    }

    @Override
    public void appendOrders(List<OrderListBean.OrderBean> orders) {
        // Ends only the load-more footer and leaves the refresh spinner as it is.
        orderAdapter.addData(orders);
        orderAdapter.loadMoreComplete();
        mErrorView.showContent();
    }

    @Override
    public void showOrders(List<OrderListBean.OrderBean> orders) {
        // Replaces all rows. An empty list brings back the empty view.
        orderAdapter.setNewData(orders);
        mRefreshLayout.setRefreshing(false);
        mErrorView.showContent();
    }

    @Override
    public void showLoadMoreFailed() {
        // Also stops the refresh spinner, so a failure reported during a refresh ends it too.
        orderAdapter.loadMoreFail();
        mRefreshLayout.setRefreshing(false);
        mErrorView.showContent();
    }

    @Override
    public void showLoadMoreEnd() {
        // Sets the footer to show that no pages remain.
        orderAdapter.loadMoreEnd();
        mErrorView.showContent();
    }

    @Override
    public void showRefreshComplete() {
        // Clears both the footer's loading state and the spinner without changing the rows.
        orderAdapter.loadMoreComplete();
        mRefreshLayout.setRefreshing(false);
        mErrorView.showContent();
    }
}
