/*
 * Connects InformationFragment's view fields and click handlers to its inflated layout, and undoes
 * that in unbind. The constructor finds each required view by id, casts it into the matching
 * field, and attaches a listener that calls takeFront, takeBack, authFace or bindInformation. It
 * keeps each clicked view so unbind can later clear its listener.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class InformationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private InformationFragment target;

  private View viewFrontIv;

  private View viewBackIv;

  private View viewFaceIv;

  private View viewInformationNext;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.front_iv, "field 'mFrontIv' and method 'takeFront'");
    target.mFrontIv = Utils.castView(view, R.id.front_iv, "field 'mFrontIv'", ImageView.class);
    viewFrontIv = view;
    // The debouncing listener ignores further clicks until the current one has been posted back to
    // the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.takeFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'takeBack'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.takeBack();
      }
    });
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mNumEt = Utils.findRequiredViewAsType(source, R.id.id_num_et, "field 'mNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.face_iv, "field 'mFaceIv' and method 'authFace'");
    target.mFaceIv = Utils.castView(view, R.id.face_iv, "field 'mFaceIv'", ImageView.class);
    viewFaceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.authFace();
      }
    });
    // This button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.information_next, "method 'bindInformation'");
    viewInformationNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.bindInformation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears every field and listener so neither the views nor the fragment stay referenced once
    // its view is gone; calling it twice throws.
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrontIv = null;
    target.mBackIv = null;
    target.mNameEt = null;
    target.mNumEt = null;
    target.mFaceIv = null;

    viewFrontIv.setOnClickListener(null);
    viewFrontIv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewFaceIv.setOnClickListener(null);
    viewFaceIv = null;
    viewInformationNext.setOnClickListener(null);
    viewInformationNext = null;
  }
}
