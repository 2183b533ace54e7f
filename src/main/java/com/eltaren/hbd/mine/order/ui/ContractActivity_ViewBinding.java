/*
 * Binds ContractActivity's PDF view and progress bar by id and clears them on unbind.
 */
package com.eltaren.hbd.mine.order.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.eltaren.hbd.R;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  @UiThread
  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted string names
    // the field in that error.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mBar = null;
  }
}
