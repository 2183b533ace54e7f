package com.eltaren.hbd.mine.serve.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.TopBarView;

/**
 * Assigns top_view and web_view to ProtocolActivity. Both ids must exist in the activity layout
 * with these types.
 */
public class ProtocolActivity_ViewBinding implements Unbinder {
    private ProtocolActivity target;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        this.target = target;

        target.mTopView = Utils.a(source, R.id.top_view, "field 'mTopView'", TopBarView.class);
        target.mWebView = Utils.a(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }
}
