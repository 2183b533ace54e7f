/*
 * Hosts a WebView screen that either fetches a URL or renders an HTML string from the launch
 * Intent, depending on the IS_URL_KEY extra. initView reads the extras, sets up WebSettings and
 * installs two clients. The WebViewClient sends tel:, payment-app and callback URLs to other apps,
 * to permission requests or to finish(). The WebChromeClient drives the progress bar, title,
 * geolocation prompt and file chooser. Results return through onRequestPermissionsResult and
 * onActivityResult, with pendingTelUrl and filePathCallback carrying the state across the
 * round-trip; WebPresenter is called from onPageStarted and answers through the IWebView methods.
 */
package com.eltaren.hbd.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.main.presenter.WebPresenter;
import com.eltaren.hbd.main.view.IWebView;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.AndroidBug54971Workaround;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.RegexUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

public class WebActivity extends BaseActivity<WebPresenter> implements IWebView {

  @BindView(R.id.top_view)
  TopBarView mTopView;
  @BindView(R.id.web_view)
  WebView mWebView;
  @BindView(R.id.load_bar)
  ProgressBar mLoadBar;

  /**
   * Holds either a URL or raw HTML markup, depending on isUrlKey; initView replaces it with the
   * LOAD_URL extra.
   */
  private String loadUrl = "";
  private String title = "loading";
  /**
   * Defaults to true, so launches through start(), which never sets IS_URL_KEY, treat loadUrl as a
   * URL.
   */
  private boolean isUrlKey = true;
  private String webType;

  /**
   * Keeps the tel: URL while CALL_PHONE is being requested, so onRequestPermissionsResult can dial
   * it afterwards; each later tel: link overwrites it.
   */
  private String pendingTelUrl;
  /**
   * Request codes that tell this screen's permission and activity results apart when they come
   * back.
   */
  private final int callPhoneRequestCode = 2001;
  private final int cameraRequestCode = 30002;
  private final int fileChooserRequestCode = 30003;
  /**
   * Non-null only while a chooser launched by onShowFileChooser is open; onActivityResult delivers
   * to it once and clears it, which lets the next chooser start.
   */
  private ValueCallback<Uri[]> filePathCallback;//这个是文件上传的连接回调

  @Override
  protected void handleIntent(Intent intent) {
    // The presenter gets this activity both as a context and as the IWebView it reports back to.
    presenter = new WebPresenter(this, this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_web;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void initView() {
    // Back press cancels the loading dialog, so the user can dismiss it while a page is still
    // loading.
    loadingDialog.setCancelOnBackPress(true);
    loadUrl = getIntent().getStringExtra("LOAD_URL");
    // TITLE replaces the "loading" default; both launch helpers require it to be non-null.
    title = getIntent().getStringExtra("TITLE");
    // The extra is absent for launches through start(), so this falls back to true there.
    isUrlKey = getIntent().getBooleanExtra("IS_URL_KEY", true);
    webType = getIntent().getStringExtra("WEB_TYPE");
    mTopView.setTitleContent(title);
    mTopView.setLeftClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    AndroidBug54971Workaround.assistActivity(findViewById(R.id.web_main), this);

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setSaveFormData(false);
    webSettings.setJavaScriptEnabled(true);
    // 设置可以支持缩放
    webSettings.setSupportZoom(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setGeolocationEnabled(true);
    // Fixed at 100 percent, so page text does not follow the system font-size setting.
    webSettings.setTextZoom(100);
    // Geolocation decisions that are granted with retain are stored under the app's private files
    // directory.
    webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
    // Pages loaded from file: URLs may not read other files or other origins.
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    //版本判断 5.0以上禁止https页面加载http资源
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    mWebView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
          String mimetype, long contentLength) {
        // The app does not save downloads itself; the URL goes to whatever external app handles
        // ACTION_VIEW, and a toast appears when no such app exists.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          showToast("没有可打开此链接的应用");
        }
      }
    });

    mWebView.setWebViewClient(webViewClient);
    mWebView.setWebChromeClient(chromeClient);

    // URL mode loads only when a network is up. HTML mode renders the string with a null base URL,
    // which WebView treats as about:blank.
    if (isUrlKey) {
      loadUrlIfOnline(loadUrl);
    } else {
      mWebView.loadDataWithBaseURL(null, loadUrl, "text/html", "UTF-8", null);
    }
  }

  //检查网络是否可用
  private void loadUrlIfOnline(String url) {
    // Loads url when ConnectivityManager is missing, or when Wi-Fi or mobile is connected or
    // connecting; otherwise it does nothing and the current page stays. For example, Wi-Fi off and
    // mobile connecting gives false | true = true, so the URL loads.
    ConnectivityManager cm = (ConnectivityManager) getSystemService
        (Context.CONNECTIVITY_SERVICE);
    // Without the service there is no way to tell, so the load is tried anyway.
    if (cm == null) {
      mWebView.loadUrl(url);
    } else {
      NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      boolean isConnectedOrConnecting = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
      isConnectedOrConnecting |= mobileInfo != null && mobileInfo.isConnectedOrConnecting();
      if (isConnectedOrConnecting) {
        mWebView.loadUrl(url);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // WebView expects to be out of the view hierarchy when destroy() is called, hence the detach
    // first. Nulling the field lets the WebView be released.
    if (mWebView != null) {
      ViewGroup parent = (ViewGroup) mWebView.getParent();
      if (parent != null) {
        parent.removeView(mWebView);
      }
      mWebView.removeAllViews();
      mWebView.destroy();
      mWebView = null;
    }
    super.onDestroy();
  }

  /**
   * Dials the tel: link that asked for CALL_PHONE once the user grants it.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // grantResults is empty when the request was interrupted, hence the length check. Only index 0
    // is read because CALL_PHONE is the only permission requested under this code.
    if (requestCode == callPhoneRequestCode && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingTelUrl != null) {
      startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(pendingTelUrl)));
    }
  }

  /**
   * Hands the files the chooser picked (none when it was cancelled) to the page that asked.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == fileChooserRequestCode && filePathCallback != null) {
      // A cancelled result, or one without data, ends with onReceiveValue(null); for example,
      // RESULT_CANCELED gives file == null.
      Uri file = resultCode == RESULT_OK && data != null ? data.getData() : null;
      filePathCallback.onReceiveValue(file == null ? null : new Uri[]{file});
      // Clearing the callback re-enables onShowFileChooser, which turns away new requests while
      // one is pending.
      filePathCallback = null;
    }
  }

  /**
   * Launches in URL mode, because IS_URL_KEY is left unset and initView defaults it to true.
   */
  public static void start(Context context, String loadUrl, @NonNull String title) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("LOAD_URL", loadUrl);
    intent.putExtra("TITLE", title);
    context.startActivity(intent);
  }

  /**
   * When isUrlKey is false, loadUrl is HTML markup that is rendered directly instead of fetched.
   */
  public static void startWithUrlMode(Context context, String loadUrl, @NonNull String title,
      boolean isUrlKey) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("LOAD_URL", loadUrl);
    intent.putExtra("TITLE", title);
    intent.putExtra("IS_URL_KEY", isUrlKey);
    context.startActivity(intent);
  }

  @Override
  public void showLoadingText(String text) {
    showToast(text);
  }

  /**
   * Uses the same loadingDialog that onPageStarted shows and onPageFinished dismisses.
   */
  @Override
  public void showLoading() {
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    loadingDialog.dismissSafely();
  }

  @Override
  public void showMessage(String message) {
    showToast(message);
  }

  @Override
  public void onSignComplete() {

  }

  /**
   * Opens the bind-card sign screen, broadcasts RxBusMessage code 1015 and then finishes, leaving
   * the web page behind.
   */
  @Override
  public void onLoginChecked() {
    IntentUtil.openBindCardSign(this);
    RxBus.getInstance().post(new RxBusMessage(1015));
    finish();
  }

  /**
   * Reports page progress, the page title, geolocation prompts and file-chooser requests to this
   * activity's views.
   */
  private WebChromeClient chromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
      super.onProgressChanged(webView, newProgress);
      mLoadBar.setProgress(newProgress);
      // Only exactly 100 hides the bar; any other value, such as 35, shows it, so each new load
      // brings it back.
      switch (newProgress) {
        case 100:
          mLoadBar.setVisibility(View.GONE);
          break;
        default:
          mLoadBar.setVisibility(View.VISIBLE);
          break;
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // Once the page's own title arrives, it replaces the TITLE extra in the top bar.
      mTopView.setTitleContent(title);
    }

    // Asks the user once per prompt. OK grants and retains the decision, so the page is not asked
    // again. Cancel, or dismissing the dialog, denies without retaining, so the page can ask
    // later.
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
        final GeolocationPermissions.Callback callback) {
      // 弹框确认是否授权
      new AlertDialog.Builder(WebActivity.this)
          .setMessage(origin + " 请求获取您的位置信息")
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              callback.invoke(origin, true, true);
            }
          })
          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              callback.invoke(origin, false, false);
            }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              callback.invoke(origin, false, false);
            }
          })
          .show();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
        FileChooserParams fileChooserParams) {
      // CAMERA is requested without waiting for the answer; the chooser below launches either way.
      if (ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(WebActivity.this,
            new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
      }

      // Only one chooser runs at a time. While filePathCallback is pending, a second request
      // returns false and its callback is not kept.
      if (filePathCallback == null) {
        filePathCallback = valueCallback;
        // createIntent builds the chooser intent from the page's request; the result arrives in
        // onActivityResult under fileChooserRequestCode.
        startActivityForResult(fileChooserParams.createIntent(), fileChooserRequestCode);
        return true;
      }
      return false;
    }
  };

  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      super.shouldOverrideUrlLoading(view, url);
      // Every URL is handled here and the method returns true, so WebView never navigates on its
      // own. A tel: link dials directly when CALL_PHONE is held; otherwise it is parked in
      // pendingTelUrl and dialled after the grant.
      if (url.startsWith("tel:")) {
        pendingTelUrl = url;
        if (ContextCompat.checkSelfPermission(WebActivity.this,
            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(WebActivity.this,
              new String[]{Manifest.permission.CALL_PHONE}, callPhoneRequestCode);
        } else {
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(pendingTelUrl));
          startActivity(intent);
        }
      } else if (url.startsWith("weixin://wap/pay?")) {
        // Payment-app links go to the installed app, and the catch turns a missing app into a
        // toast instead of a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
          startActivity(intent);
        } catch (Exception e) {
          showToast("请先安装微信");
        }
        return true;
      } else if (url.startsWith("alipays") || url.startsWith("alipay")) {
        try {
          Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(alipay);
        } catch (Exception e) {
          showToast("请先安装支付宝");
        }
        return true;
      } else if (url.contains("fuiou/auth/page")) {
        // The check uses contains, so the path matches anywhere in the URL; reaching this page
        // closes the screen instead of loading it.
        finish();
      } else if (url.contains("/zmxy/callback")) {
        // Broadcasts RxBusMessage code 1012 before closing, for subscribers elsewhere in the app.
        RxBus.getInstance().post(new RxBusMessage(1012));
        finish();
      } else {
        // Any other URL loads in this WebView, but only when a network is up.
        loadUrlIfOnline(url);
      }
      return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancels the load for every certificate error, whatever its type.
      handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Replaces the failed page with a blank one, so WebView's built-in error page does not stay
      // on screen.
      mWebView.loadUrl("about:blank");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Auth and sign pages that RegexUtil.isUrl accepts trigger presenter calls and skip the
      // loading dialog. Every other page start shows the dialog, and onPageFinished dismisses it.
      if (url.contains("fuiou/auth/page") && RegexUtil.isUrl(url)) {
        presenter.checkLogin();
      } else if (url.contains("fuiou/sign/page") && RegexUtil.isUrl(url)) {
        presenter.requestUserDetail();
      } else {
        loadingDialog.show();
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Called for every finished page, including pages that never showed the dialog.
      loadingDialog.dismissSafely();
    }
  };
}
