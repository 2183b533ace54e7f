/*
 * Fills WebActivity's top bar, WebView and progress bar fields from the source view, and nulls
 * them again in unbind(). findRequiredViewAsType throws with the quoted field description when an
 * id is missing or the view has another type.
 */
package com.eltaren.hbd.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.TopBarView;

public class WebActivity_ViewBinding implements Unbinder {

  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", TopBarView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLoadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'mLoadBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopView = null;
    target.mWebView = null;
    target.mLoadBar = null;
  }
}
