/*
 * Opens the About us, customer service and protocol screens from the Mine tab's rows through
 * fromMine, which keeps the MainActivity in main so later steps can start screens from it. The
 * service test checks copying to the clipboard and that a call starts only after its confirm
 * dialog. The protocol test checks the three ways ProtocolActivity gets content: HTML data, a
 * server URL, or a toast for an unknown type.
 */
package com.eltaren.hbd.mine.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.serve.ui.AboutUsActivity;
import com.eltaren.hbd.mine.serve.ui.CustomerServiceActivity;
import com.eltaren.hbd.mine.serve.ui.ProtocolActivity;
import com.eltaren.hbd.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * J25 to J27: About us, customer service and the protocol pages, opened as the app opens them.
 */
public class ServicePagesTest extends AppTestBase {

    /**
     * Set by fromMine; the protocol test starts further ProtocolActivity instances from it.
     */
    private MainActivity main;

    /** The Mine tab's row tapped: the screen it opened. */
    private <T extends Activity> T fromMine(int row, Class<T> screen) throws Exception {
        main = mineTab();
        return open(main, row, screen);
    }

    @Test
    public void aboutUsShowsTheVersionName() throws Exception {
        AboutUsActivity about = fromMine(R.id.about_us_layout, AboutUsActivity.class);
        assertEquals("v1.0.0", text(about, R.id.version_tv));
    }

    @Test
    public void customerServiceShowsTheNumbersCopiesAndConfirmsACall() throws Exception {
        CustomerServiceActivity service = fromMine(R.id.customer_service_layout, CustomerServiceActivity.class);
        // The numbers arrive from the server, so the test waits on the phone number before reading
        // the others.
        waitFor(() -> text(service, R.id.phone_num).equals("13800138000"));
        assertEquals("hbd_service", text(service, R.id.consult_num));
        assertEquals("800800800", text(service, R.id.qq_num));

        tap(service.findViewById(R.id.refund_layout));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hbd_work", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // CALL_PHONE is granted before the tap, and started() drains the earlier starts so that
        // nextStarted later returns only the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        started(); // the starts before this tap (MainActivity's permission request)
        tap(service.findViewById(R.id.phone_layout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("拨打：13800138000?", text(confirm, R.id.txt_title));
        // No activity has been started before the confirm button is pressed, so the call waits on
        // the dialog.
        assertEquals(null, shadowOf(service).peekNextStartedActivity());
        confirm.findViewById(R.id.btn_pos).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
    }

    @Test
    public void protocolPagesShowHtmlOrUrlByType() throws Exception {
        ProtocolActivity help = fromMine(R.id.question_layout, ProtocolActivity.class);
        ShadowWebView helpWeb = shadowOf((WebView) help.findViewById(R.id.web_view));
        // The help page's content is loaded as HTML data with a base URL, not as a URL.
        waitFor(() -> helpWeb.getLastLoadDataWithBaseURL() != null);
        assertTrue(helpWeb.getLastLoadDataWithBaseURL().data.contains("<h3>常见问题</h3>"));

        // The SERVER type loads a page URL built from the server address and the type.
        IntentUtil.openProtocol(main, "SERVER", "服务授权协议");
        ProtocolActivity server = next(ProtocolActivity.class);
        ShadowWebView serverWeb = shadowOf((WebView) server.findViewById(R.id.web_view));
        waitFor(() -> serverWeb.getLastLoadedUrl() != null);
        assertEquals(AppTestBase.server.url() + "api/app/fast2/service/page/SERVER", serverWeb.getLastLoadedUrl());

        // An empty type and title still open the screen, which then reports the missing protocol
        // in a toast.
        IntentUtil.openProtocol(main, "", "");
        next(ProtocolActivity.class);
        waitForToast("协议不存在");
    }
}
