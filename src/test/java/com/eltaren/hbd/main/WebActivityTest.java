/*
 * Covers WebActivity when it is opened through IntentUtil.openWebWithFlag. A URL is loaded
 * directly and takes its title from the page; HTML is loaded as data under the title passed in.
 * Link clicks pass through the WebViewClient, which sends phone and payment schemes to other apps,
 * keeps ordinary URLs in the view, and finishes the activity for certain server paths after
 * checking the user with the server. The WebChromeClient serves file choosers through
 * startActivityForResult, and downloads are handed to an app.
 */
package com.eltaren.hbd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.mine.bankcard.ui.BindCardSignActivity;
import com.eltaren.hbd.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J29: WebActivity loads a URL or HTML, hands tel:, WeChat and Alipay links on, and ends the fuiou
 * and zhima pages with the server's checks.
 */
public class WebActivityTest extends AppTestBase {

    /**
     * Set by open and read by client and the tests; it always refers to the WebView of the most
     * recently opened activity.
     */
    private WebView webView;

    private WebActivity open(String url, boolean isUrl) {
        // openWebWithFlag needs an Activity to start from, so a bare one is built for it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.openWebWithFlag(host, url, "页面", isUrl);
        WebActivity web = next(WebActivity.class);
        webView = web.findViewById(R.id.web_view);
        return web;
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * Joins the text of every child of the top bar, each followed by '|', so three children give
     * "a|title|b|". A search for "|title|" therefore needs a child before the title, and every
     * child must be a TextView or the cast fails.
     */
    static String title(Activity activity) {
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = activity.findViewById(R.id.top_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            texts.append(((TextView) bar.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void urlAndHtmlPagesLoadWithTheirTitles() {
        String url = Urls.baseUrl + "api/app/fast2/service/page/HELP";
        open(url, true);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        assertTrue(title((Activity) webView.getContext()).contains("|帮助中心|"));

        // The settings forbid mixed content on the page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        WebActivity html = open("<p>借款协议</p>", false);
        // HTML goes through loadDataWithBaseURL, so it shows up as data rather than as the last
        // loaded URL, and the bar keeps the title given to openWebWithFlag.
        assertEquals("<p>借款协议</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(title(html).contains("|页面|"));
    }

    @Test
    public void linksGoToThePhoneAndPaymentApps() {
        WebActivity web = open(Urls.baseUrl, true);
        // Returning true means the view does not load tel: itself. Instead the activity asks for
        // CALL_PHONE and places the call only after a granted result with request code 2001 comes
        // back.
        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:4008001234"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        web.onRequestPermissionsResult(2001, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // Payment schemes are started as ACTION_VIEW intents that carry the link unchanged.
        client().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", nextStarted().getDataString());
        client().shouldOverrideUrlLoading(webView, "alipays://platformapi/startApp");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        String next = Urls.baseUrl + "api/app/fast2/service/page/ABOUT";
        // An ordinary server link stays in the same WebView and leaves the activity open.
        client().shouldOverrideUrlLoading(webView, next);
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }

    @Test
    public void fuiouAuthPageChecksTheLoginAndOpensTheSignPage() throws Exception {
        loggedIn("13900000401");
        List<Integer> codes = busCodes();
        String url = Urls.baseUrl + "api/app/fast2/fuiou/auth/page";
        WebActivity web = open(url, true);
        // For this path, onPageStarted checks the user with the server. With a logged-in user, the
        // activity finishes, BindCardSignActivity opens and bus code 1015 is posted.
        client().onPageStarted(webView, url, null);
        waitFor(() -> web.isFinishing());
        assertStarted(BindCardSignActivity.class);
        settle();
        assertTrue(codes.contains(1015));
    }

    @Test
    public void fuiouSignPageQueriesTheUser() throws Exception {
        loggedIn("13900000402");
        // With the session dropped, the user check fails, so the sign page leads to LoginActivity
        // instead.
        server.dropSession("13900000402");
        String url = Urls.baseUrl + "api/app/fast2/fuiou/sign/page";
        open(url, true);
        client().onPageStarted(webView, url, null);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void zhimaCallbackAndFuiouLinkEndThePage() throws Exception {
        List<Integer> codes = busCodes();
        WebActivity web = open(Urls.baseUrl, true);
        // The callback link ends the page at once, before any settle, and posts exactly one bus
        // code, 1012.
        client().shouldOverrideUrlLoading(webView, Urls.baseUrl + "api/app/fast2/auth/zmxy/callback?token=t");
        assertTrue(web.isFinishing());
        settle();
        assertEquals("[1012]", codes.toString());

        WebActivity other = open(Urls.baseUrl, true);
        // When the fuiou auth path arrives as a link rather than through onPageStarted, it just
        // finishes the page.
        client().shouldOverrideUrlLoading(webView, Urls.baseUrl + "api/app/fast2/fuiou/auth/page");
        assertTrue(other.isFinishing());
    }

    @Test
    public void filesArePickedForThePageAndDownloadsGoToAnApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebActivity web = open(Urls.baseUrl, true);
        final List<Uri[]> picked = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Two rounds check that a second chooser request still works after a result has been
        // delivered. Each round hands its Uri to the callback as the first element of the array.
        for (Uri file : new Uri[]{Uri.parse("content://media/1"), Uri.parse("content://media/2")}) {
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::add, params));
            Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
            shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
            assertEquals(file, picked.get(picked.size() - 1)[0]);
        }

        // A download no app can open leaves the page with a word for the user.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes an intent with no matching app fail to start, and the
        // download path turns that failure into this toast without finishing the page.
        shadowOf(webView).getDownloadListener().onDownloadStart(Urls.baseUrl + "app.apk", "", "", "", 0);
        assertEquals("没有可打开此链接的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
    }
}
