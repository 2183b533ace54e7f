/*
 * Drives the launch path and MainActivity's navigation. A splash that is the task root waits on
 * the main looper and then starts MainActivity, which hosts the home and mine fragments side by
 * side behind radio buttons. Tabs change through the buttons or through an RxBus message. Back
 * presses are counted, so only a second press finishes the activity.
 */
package com.eltaren.hbd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.home.HomeFragment;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.SplashActivity;
import com.eltaren.hbd.mine.MineFragment;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J1: the launcher's splash opens MainActivity after 2.5 s; its tabs switch, bus 1013 goes home,
 * and back exits only on a second press.
 */
public class StartTest extends AppTestBase {

    /**
     * Both fragments sit in the layout at once, and switching tabs only toggles isHidden, so these
     * lookups return the same instances throughout.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fm_home);
    }

    private static Fragment mine(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fm_mine);
    }

    @Test
    public void splashOpensMainWhoseTabsSwitch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling 2400 ms and then another 100 ms brackets the 2.5 s delay: nothing has been
        // started at 2.4 s, and by 2.5 s the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());

        // MainActivity opens on the home tab, with the home button checked and the mine fragment
        // hidden.
        MainActivity main = next(MainActivity.class);
        assertTrue(home(main) instanceof HomeFragment);
        assertTrue(mine(main) instanceof MineFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.home_btn)).isChecked());
        assertFalse(home(main).isHidden());
        assertTrue(mine(main).isHidden());

        main.findViewById(R.id.mine_btn).performClick();
        // The click's fragment transaction runs on the main looper, so the looper is idled before
        // isHidden is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home(main).isHidden());
        assertFalse(mine(main).isHidden());

        // Another screen asks for the home tab.
        RxBus.getInstance().post(new RxBusMessage(1013));
        // Bus delivery and the transaction it causes are asynchronous, so the test settles before
        // checking that the radio button also followed the switch back.
        settle();
        assertFalse(home(main).isHidden());
        assertTrue(mine(main).isHidden());
        assertTrue(((RadioButton) main.findViewById(R.id.home_btn)).isChecked());
    }

    @Test
    public void splashThatIsNotTaskRootOnlyFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The flag is set before setup so the activity sees it while being created. With the flag
        // set, the splash finishes and starts nothing, even after 3 s.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void backExitsOnlyOnSecondPress() {
        MainActivity main = startApp();
        // The first press only shows a toast and keeps the activity. The second press, straight
        // after, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
