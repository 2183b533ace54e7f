/*
 * Links ChangePwdActivity's fields and handlers to the views in its layout, and can undo that
 * link. The constructor looks up each view by id in source and stores the text fields and button
 * on the activity. It registers a click listener on the submit button and a check-change listener
 * on each of the three show-password toggles, all forwarding to the activity's methods. The views
 * that got listeners are kept here so that unbind can remove them.
 */
package com.eltaren.hbd.mine.setting.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    private View submitView;
    private View oldPwdCheckView;
    private View newPwdCheckView;
    private View confirmPwdCheckView;

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw an exception naming the given
        // description when an id is missing or has the wrong type, so the layout and the fields
        // must stay in step.
        target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", EditText.class);
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
        target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.change_pwd_btn, "field 'submit' and method 'viewClick'");
        target.submit = Utils.castView(view, R.id.change_pwd_btn, "field 'submit'", Button.class);
        submitView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // then forwards the view to viewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // Each toggle is cast to CompoundButton without a type check, so these ids must stay on
        // checkable widgets; all three share one handler that switches on the id.
        view = Utils.findRequiredView(source, R.id.show_old_pwd, "method 'onCheckedChanged'");
        oldPwdCheckView = view;

        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_new_pwd, "method 'onCheckedChanged'");
        newPwdCheckView = view;

        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_confirm_pwd, "method 'onCheckedChanged'");
        confirmPwdCheckView = view;

        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        // target is cleared first, so a second unbind returns here and does nothing.
        if (target == null) return;
        this.target = null;

        target.mOldPwdEt = null;
        target.mNewPwdEt = null;
        target.mConfirmPwdEt = null;
        target.submit = null;

        // The listeners are detached before the saved views are dropped, so no callback reaches
        // the activity after its fields are nulled.
        submitView.setOnClickListener(null);
        submitView = null;
        ((CompoundButton) oldPwdCheckView).setOnCheckedChangeListener(null);
        oldPwdCheckView = null;
        ((CompoundButton) newPwdCheckView).setOnCheckedChangeListener(null);
        newPwdCheckView = null;
        ((CompoundButton) confirmPwdCheckView).setOnCheckedChangeListener(null);
        confirmPwdCheckView = null;
    }

}
