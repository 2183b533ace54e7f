/*
 * Base activity for screens backed by a presenter. A launch carrying
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once. Any other launch sets the layout, binds views,
 * applies a white status bar with dark font, then calls handleIntent, the presenter check and
 * initView in that order. presenter must be non-null by the time handleIntent returns, because
 * checkPresenter runs right after it and throws otherwise. Touch dispatch hides the soft keyboard
 * when a press lands outside the focused EditText.
 */
package com.eltaren.hbd.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.eltaren.hbd.customview.AnimLoadingDialog;
import com.eltaren.hbd.utils.ToastCompat;

/**
 * <p>
 * 类说明：所有Activity的基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected P presenter;
    protected AnimLoadingDialog loadingDialog;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this early-finish path nothing below runs, so presenter, loadingDialog and
        // immersionBar all stay null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            // true asks for dark status bar text, which suits the white bar colour passed beside
            // it.
            applyImmersionBar(true, android.R.color.white);
            handleIntent(getIntent());
            checkPresenter();
            // Built before initView so that subclasses can already use the dialog there.
            loadingDialog = new AnimLoadingDialog(this);
            initView();
        }
    }

    protected abstract void handleIntent(Intent intent);

    /**
     * Each call replaces the stored ImmersionBar, and onDestroy releases only the latest one.
     */
    public void applyImmersionBar(boolean isDarkFont, int statusBarColor) {
        immersionBar = ImmersionBar.with(this);
        BaseFragmentActivity.setImmersionBarWithColor(immersionBar, isDarkFont, statusBarColor);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    private void checkPresenter() {
        if (presenter == null) {
            throw new IllegalStateException(
                    "please init mPresenter in initPresenter() method ");
        }
    }

    public void showToast(String msg) {
        ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on at the
        // end, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle;
     * edge points count as outside. Example: a field at (100,200) sized 300x50 keeps the keyboard
     * for 100<x<400 and 200<y<250, while x=400 hides it.
     */
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null)
            immersionBar.destroy();
        // Drops the presenter's view reference and the answers still on their way. A screen
        // brought to front finished in onCreate without a presenter.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }
}
