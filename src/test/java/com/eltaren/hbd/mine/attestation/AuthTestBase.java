package com.eltaren.hbd.mine.attestation;

import static com.eltaren.hbd.mine.MineFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the identity check tests: the auth home opened from the Mine tab, the screen a
 * row opens, and choices made in a picker.
 */
public abstract class AuthTestBase extends AppTestBase {

    /** The auth home as the Mine tab opens it; its controller resumes it again later. */
    protected ActivityController<UserAuthHomeActivity> authHome() throws Exception {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.mine_btn));
        tap(main.findViewById(R.id.mine_auth));
        ActivityController<UserAuthHomeActivity> home = Robolectric.buildActivity(UserAuthHomeActivity.class, started()).setup();
        settle();
        return home;
    }

    /** The intent of the last screen started, or null. */
    protected static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Taps a row and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        started();
        tap(from.findViewById(id));
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sets the wheels of the picker shown last and confirms. */
    protected static void pick(int... values) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        for (View view : views) {
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        settle();
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
