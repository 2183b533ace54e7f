/*
 * Base activity for screens that host several fragments. onCreate sets the layout, binds views,
 * applies a transparent status bar with light text and then calls initView. showFragment switches
 * the visible fragment through fragmentManager and fragments, which the subclass fills. The static
 * status bar helpers are shared with BaseActivity, which calls setImmersionBarWithColor.
 */
package com.eltaren.hbd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.eltaren.hbd.R;

import java.util.List;

/**
 * <p>
 * 类说明：含有Fragment的activity的基类
 */

public abstract class BaseFragmentActivity extends RxAppCompatActivity {
    public ImmersionBar immersionBar;
    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;
    protected List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // false gives white status bar text over the transparent bar.
        applyImmersionBar(false);

        initView();
    }

    public void applyImmersionBar(boolean isDarkFont) {
        immersionBar = ImmersionBar.with(this);
        setImmersionBar(immersionBar, isDarkFont);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * A null bar is skipped. fitsSystemWindows(false) with a transparent bar lets the content draw
     * under the status bar.
     */
    public static void setImmersionBar(ImmersionBar immersionBar, boolean isDarkFont) {
        if (immersionBar != null) {
            immersionBar.fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(isDarkFont)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .flymeOSStatusBarFontColor(isDarkFont ? R.color.mainTextColor : R.color.white)
                    .navigationBarColor(android.R.color.white)
                    .init();
        }
    }

    /**
     * Same as setImmersionBar, but the status bar takes the caller's color.
     */
    public static void setImmersionBarWithColor(ImmersionBar immersionBar, boolean isDarkFont, int statusBarColor) {
        if (immersionBar != null) {
            // Unlike setImmersionBar, fitsSystemWindows(true) keeps the content below a solid bar
            // in the given colour.
            immersionBar.fitsSystemWindows(true)
                    .statusBarColor(statusBarColor)
                    .statusBarDarkFont(isDarkFont)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .flymeOSStatusBarFontColor(isDarkFont ? R.color.mainTextColor : R.color.white)
                    .navigationBarColor(R.color.white)
                    .init();
        }
    }


    /**
     * fragmentManager and fragments must be set by the subclass first. An out-of-range position is
     * caught and printed, and the finally block still commits the transaction.
     */
    public void showFragment(int fragmentPosition) {
        // A new transaction on each call, kept in the field.
        fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // Hiding every fragment before showing the chosen one leaves exactly one visible.
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.hide(fragments.get(i));
            }
            fragmentTransaction.show(fragments.get(fragmentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change may
            // then be lost on state restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bar created in applyImmersionBar before the activity itself is torn down.
        if (immersionBar != null)
            immersionBar.destroy();
        super.onDestroy();
    }
}
