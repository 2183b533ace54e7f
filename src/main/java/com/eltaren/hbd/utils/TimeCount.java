/*
 * Runs a countdown label on a TextView and offers a tap debounce shared by the whole app. Once
 * started, the timer makes the view clickable and enabled only if keepEnabled, on every tick. It
 * shows the seconds left and re-enables the view when done. isClickAllowed is static, so one
 * timestamp covers every caller.
 */
package com.eltaren.hbd.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Countdown shown on a "send code" TextView, plus the app's click debounce.
 */
public class TimeCount extends CountDownTimer {

    /** Taps closer together than this are dropped by isClickAllowed. */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Time of the last allowed tap on the elapsedRealtime clock, which wall-clock changes do not
     * move; 0 means none yet.
     */
    private static long lastClickTime;

    private final Activity activity;
    private final TextView textView;
    private final boolean keepEnabled;

    /**
     * @param keepEnabled false: the view is not clickable while the countdown runs
     */
    public TimeCount(Activity activity, TextView textView, long millisInFuture, long countDownInterval,
                     boolean keepEnabled) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.keepEnabled = keepEnabled;
    }

    /**
     * True for the first tap and for a tap at least MIN_CLICK_INTERVAL after the last allowed one.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 1000, 1300 and 1600 ms. The tap at 1300 is dropped. Only allowed taps
        // are stored, so 1600 is measured from 1000 and passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When the screen is finishing, the timer is stopped instead of updating its view.
        if (activity == null || activity.isFinishing()) {
            cancel();
            return;
        }
        textView.setClickable(keepEnabled);
        textView.setEnabled(keepEnabled);
        // Adding 999 rounds up: 59001 ms left shows 60, and 59000 shows 59.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
