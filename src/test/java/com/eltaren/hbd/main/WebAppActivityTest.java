package com.eltaren.hbd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.main.ui.WebAPPActivity;
import com.eltaren.hbd.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * J30: WebAPPActivity shows a page through AgentWeb, puts the page's title in its top bar and
 * hands back presses and its lifecycle to AgentWeb.
 */
public class WebAppActivityTest extends AppTestBase {

    @Test
    public void pageLoadsWithItsTitleAndBackGoesThroughItsHistory() {
        String url = Urls.baseUrl + "api/app/fast2/service/page/ACTIVITY";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.openWebApp(host, url);
        WebAPPActivity web = next(WebAPPActivity.class);
        WebView webView = find(web.findViewById(R.id.web_main), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        shadow.getWebChromeClient().onReceivedTitle(webView, "活动");
        assertTrue(WebActivityTest.title(web).contains("|活动|"));

        shadow.setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void lifecycleReachesTheWebView() {
        ActivityController<WebAPPActivity> controller = Robolectric.buildActivity(WebAPPActivity.class,
                new android.content.Intent().putExtra(IntentUtil.intentKey, Urls.baseUrl)).setup();
        ShadowWebView shadow = shadowOf(find(controller.get().findViewById(R.id.web_main), WebView.class));
        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }
}
