/*
 * Helps the identity check tests with two shared steps. authHome opens the auth home screen with
 * the intent that tapping the Mine tab's auth row produces. pick works the picker dialog shown
 * last: it sets its NumberPicker wheels in view-tree order and clicks its confirm label. Both call
 * settle() at the end, so callers go on from the state these steps leave.
 */
package com.eltaren.hbd.mine.attestation;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the identity check tests: the auth home opened from the Mine tab, and choices
 * made in a picker.
 */
public abstract class AuthTestBase extends AppTestBase {

    /** The auth home as the Mine tab opens it; its controller resumes it again later. */
    protected ActivityController<UserAuthHomeActivity> authHome() throws Exception {
        MainActivity main = mineTab();
        // The intent is taken from a real tap on the Mine tab's auth row, so the screen gets the
        // extras the app would give it. The controller is returned instead of the activity so
        // tests can run more lifecycle steps.
        ActivityController<UserAuthHomeActivity> home = Robolectric.buildActivity(UserAuthHomeActivity.class,
                opens(main, R.id.mine_auth, UserAuthHomeActivity.class)).setup();
        settle();
        return home;
    }

    /** Sets the wheels of the picker shown last and confirms. */
    protected static void pick(int... values) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        // Values go to wheels in the order the pre-order walk meets them. For example, pick(2020,
        // 5) sets the first wheel to 2020 and the second to 5. Fewer values than wheels throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        // Every TextView whose text is exactly 确定 is clicked. A picker with no such label is left
        // open with its wheels set.
        for (View view : views) {
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        settle();
    }

    /**
     * Each view is added before its children, which gives a pre-order list of the whole tree and
     * fixes the order in which pick meets the wheels.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
