/*
 * Exercises WebAPPActivity, whose WebView sits inside the R.id.web_main container and is found by
 * searching that container. The first test reaches the activity the way Home does, for a user the
 * server marks rejected with an h5 URL, and then builds the started intent itself. The second test
 * opens it straight from an intent that carries only the URL under IntentUtil.intentKey and
 * follows pause and destroy down to the WebView.
 */
package com.eltaren.hbd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.WebAPPActivity;
import com.eltaren.hbd.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import server.AppServer;

/**
 * J30: WebAPPActivity, which Home opens for a refused user, shows a page through AgentWeb, puts
 * the page's title in its top bar and hands back presses and its lifecycle to AgentWeb.
 */
public class WebAppActivityTest extends AppTestBase {

    @Test
    public void aRefusedUsersPageOpensFromHomeWithItsTitleAndBackGoesThroughItsHistory() throws Exception {
        String url = Urls.baseUrl + "api/app/fast2/service/page/ACTIVITY";
        AppServer.User user = loggedIn("13900003001");
        user.rejected = true;
        user.h5 = url;
        MainActivity main = startApp();
        // The reject layout appearing shows that Home has applied the rejected flag before the
        // started intent is read.
        waitFor(() -> main.findViewById(R.id.mRejectLayout).isShown());
        // Its first start; AndPermission's request for the calendar follows.
        Intent page = nextStarted();
        assertEquals(WebAPPActivity.class.getName(), page.getComponent().getClassName());
        // Robolectric only records started activities, so the recorded intent is built into a live
        // activity here.
        WebAPPActivity web = Robolectric.buildActivity(WebAPPActivity.class, page).setup().get();
        WebView webView = find(web.findViewById(R.id.web_main), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        shadow.getWebChromeClient().onReceivedTitle(webView, "活动");
        assertTrue(WebActivityTest.title(web).contains("|活动|"));

        // With history available, the back key is consumed and goBack runs exactly once instead of
        // the activity closing.
        shadow.setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void lifecycleReachesTheWebView() {
        ActivityController<WebAPPActivity> controller = Robolectric.buildActivity(WebAPPActivity.class,
                new Intent().putExtra(IntentUtil.intentKey, Urls.baseUrl)).setup();
        ShadowWebView shadow = shadowOf(find(controller.get().findViewById(R.id.web_main), WebView.class));
        // The pause is checked before stop and destroy, so each call forwarded to the WebView is
        // seen on its own.
        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }
}
