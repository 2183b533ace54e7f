/*
 * Shows a full-screen splash and, after 2500 ms, opens the main screen and finishes. The delay
 * runs through a static Handler that holds the activity weakly, and onDestroy cancels pending
 * messages so nothing fires after the screen is gone.
 */
package com.eltaren.hbd.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.eltaren.hbd.R;
import com.eltaren.hbd.utils.IntentUtil;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private SplashHandler handler;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it finishes at once without a layout or
        // timer, so handler and immersionBar stay null; this is why onDestroy checks both.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);

            immersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR);
            immersionBar.init();

            handler=new SplashHandler(this);
            handler.sendEmptyMessageDelayed(0,2500);
        }

    }

    /**
     * Static with a WeakReference so the queued message does not keep the activity alive; if the
     * activity has been collected, handleMessage does nothing.
     */
    static class SplashHandler extends Handler {

        private WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                IntentUtil.openMain(activityRef.get());
                activityRef.get().finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
