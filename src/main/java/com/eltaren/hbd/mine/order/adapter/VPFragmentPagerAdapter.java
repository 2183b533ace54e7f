/*
 * Supplies a fixed list of fragments and matching tab titles to a ViewPager, and records the page
 * that becomes primary.
 */
package com.eltaren.hbd.mine.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.eltaren.hbd.mine.order.ui.OrderVpFragment;

import java.util.List;

public class VPFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    private OrderVpFragment currentFragment;

    public VPFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, since every position below getCount is
        // looked up here.
        return titles[position];
    }

    @Override public int getCount() {
        return fragments.size();
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Each page object must be an OrderVpFragment, or this cast throws ClassCastException.
        currentFragment = (OrderVpFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
