/*
 * Opens a protocol page titled from the TITLE extra, with content fetched for the TYPE extra.
 * showProtocol reads the response's status and body. It loads the body into the WebView as a URL
 * when it looks like one, and as inline HTML otherwise. On a bad status it shows a message. The
 * WebViewClient shows the loading dialog during page loads and cancels loads that hit an SSL
 * error.
 */
package com.eltaren.hbd.mine.serve.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.mine.serve.presenter.ProtocolPresenter;
import com.eltaren.hbd.mine.serve.view.IProtocolView;
import com.eltaren.hbd.utils.RegexUtil;

public class ProtocolActivity extends BaseActivity<ProtocolPresenter> implements IProtocolView {

    @BindView(R.id.top_view)
    TopBarView mTopView;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Taken from the TITLE extra and shown in the top bar.
     */
    private String title;
    /**
     * Taken from the TYPE extra and sent to the presenter as the protocol type.
     */
    private String type;


    @Override
    protected void handleIntent(Intent intent) {
        presenter = new ProtocolPresenter(this, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("TITLE");
        mTopView.setTitleContent(title);
        type = getIntent().getStringExtra("TYPE");
        // The client is set before loading starts so its page and SSL callbacks apply to the first
        // load.
        mWebView.setWebViewClient(webViewClient);
        presenter.loadProtocol(type);
    }

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }


    @Override
    public void showProtocol(JsonObject map) {
        // The response must carry "status", or a generic data error toast appears.
        if (null == map
                || !map.has("status")) {
            showToast("数据异常");
            return;
        }
        int status = map.get("status").getAsInt();
        // For example, status 0 with "body" loads content. Status 0 without "body" falls to the
        // final else and shows "数据异常". Status 3 with "des" shows that text.
        if (status == 0
                && map.has("body")) {
            String body = map.get("body").getAsString();
            // An empty body loads nothing and shows no toast.
            if (!TextUtils.isEmpty(body)) {
                // RegexUtil.isUrl decides between navigating to the body and rendering it as HTML.
                if (RegexUtil.isUrl(body)) {
                    mWebView.loadUrl(body);
                } else {
                    // The HTML string is rendered with no base URL, as text/html in UTF-8.
                    mWebView.loadDataWithBaseURL(null, map.get("body").getAsString(), "text/html", "UTF-8", null);
                }
            }
        } else {
            if (status != 0
                    && map.has("des")) {
                showToast(map.get("des").getAsString());
            } else {
                showToast("数据异常");
            }
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // The URL is used as the log tag.
            Log.e(url, "onPageStarted");
            // This shares the loading dialog with the presenter's request. onPageFinished
            // dismisses it for each page.
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e(url, "onPageFinished");
            loadingDialog.dismissSafely();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不加载页面
            handler.cancel();
        }
    };
}
