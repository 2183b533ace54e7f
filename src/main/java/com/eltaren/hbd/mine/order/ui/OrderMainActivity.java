/*
 * Sets up the order records screen as three tabs, all, underway and history, each an
 * OrderVpFragment given its filter through a type argument. initView creates any fragment not yet
 * made and adds the three to orderFragments in the same order as tabTitles. It then gives both to
 * the pager adapter and links the tab bar to the pager.
 */
package com.eltaren.hbd.mine.order.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragmentActivity;
import com.eltaren.hbd.mine.order.adapter.VPFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单界面
 */
public class OrderMainActivity extends BaseFragmentActivity {


    @BindView(R.id.pager_tab)
    TabLayout pagerTab;
    @BindView(R.id.vp_order)
    ViewPager mOrderVp;
    private OrderVpFragment allOrderFragment;
    private OrderVpFragment underwayFragment;
    private OrderVpFragment historyFragment;
    /**
     * Titles pair with orderFragments by index: all, underway, history.
     */
    private final String[] tabTitles = {" 全部记录 ", " 进行中 ", " 已完成 "};
    private List<Fragment> orderFragments = new ArrayList<>();

    @Override
    protected void initView() {
        setImmersionBarWithColor(ImmersionBar.with(this), true, android.R.color.white);
        // Each fragment is created only if its field is still null, and it carries its type string
        // in its arguments bundle.
        if (allOrderFragment == null) {
            allOrderFragment = new OrderVpFragment();
            Bundle bundleOne = new Bundle();
            bundleOne.putString("type", "ALL_ORDER");
            allOrderFragment.setArguments(bundleOne);
        }
        if (underwayFragment == null) {
            underwayFragment = new OrderVpFragment();
            Bundle bundleTwo = new Bundle();
            bundleTwo.putString("type", "UNDERWAY");
            underwayFragment.setArguments(bundleTwo);
        }
        if (historyFragment == null) {
            historyFragment = new OrderVpFragment();
            Bundle bundleThree = new Bundle();
            bundleThree.putString("type", "HISTORY");
            historyFragment.setArguments(bundleThree);
        }
        // The adding order must match tabTitles: index 0 all, 1 underway, 2 history; swapping one
        // without the other mislabels the tabs.
        orderFragments.add(allOrderFragment);
        orderFragments.add(underwayFragment);
        orderFragments.add(historyFragment);
        VPFragmentPagerAdapter pagerAdapter = new VPFragmentPagerAdapter(getSupportFragmentManager(), orderFragments, tabTitles);
        mOrderVp.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two neighbours any page of three can have, so the pager keeps
        // all three fragments alive while switching tabs.
        mOrderVp.setOffscreenPageLimit(3);
        pagerTab.setupWithViewPager(mOrderVp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }
}
