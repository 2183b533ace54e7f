/*
 * Exercises the card list screen for a user with one card. It checks how the card and the one-time
 * tip are shown. It covers signing through the code dialog with short, wrong, resent and correct
 * codes, and opening the authorisation page for an unauthorised card. It also checks that the
 * screen closes quietly when finished early or destroyed while a card check is pending. Each test
 * logs in its own phone number, so AppServer users never share cards or codes.
 */
package com.eltaren.hbd.mine.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltaren.hbd.R;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.mine.bankcard.ui.BankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.AppServer;

/**
 * J19: BankCardActivity shows the first card and signs it with the SMS code the stand-in issues;
 * an unauthorised card opens its authorisation page.
 */
public class BankCardActivityTest extends BankCardTestBase {

    /**
     * Every check field is set on the logged-in user before any screen loads, so the card screen
     * sees a fully checked user.
     */
    private static AppServer.User verifiedUser(String phone) throws Exception {
        AppServer.User user = loggedIn(phone);
        user.identity = user.basis = user.contacts = user.zhima = user.operator = 3;
        return user;
    }

    @Test
    public void mineOpensTheCardListAndTheCardIsSigned() throws Exception {
        AppServer.User user = verifiedUser("13900001901");
        AppServer.Card card = card(user, "6222020200001234", "ICBC");
        MainActivity main = mineTab();
        BankCardActivity screen = open(main, R.id.bank_card, BankCardActivity.class);
        // Waiting on the bank name means the card list has loaded. The number field then shows
        // only the last four digits, 1234.
        waitFor(() -> text(screen, R.id.bank_name).equals("工商银行"));
        assertEquals("卡号：1234", text(screen, R.id.card_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bank_card_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.add_card_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_icon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.auth_icon).getVisibility());
        // The unsigned card brings the one-time tip; a tap hides it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tips_view).getVisibility());
        tap(screen.findViewById(R.id.tips_view));
        assertEquals(View.GONE, screen.findViewById(R.id.tips_view).getVisibility());

        tap(screen.findViewById(R.id.bank_card_layout));
        // Tapping the unsigned card sends a sign code and opens the code dialog, so both are
        // awaited before the dialog is read.
        waitFor(() -> server.lastSmsCode("sign:" + user.id) != null && latestDialog() != null
                && latestDialog().isShowing());
        Dialog sign = latestDialog();
        assertTrue(text(sign, R.id.send_code_tv).endsWith("s后重新获取"));
        ((EditText) sign.findViewById(R.id.code_et)).setText(server.lastSmsCode("sign:" + user.id));
        tap(sign.findViewById(R.id.submit_btn));
        // The wait requires latestDialog to change, since the success dialog replaces the sign
        // dialog, which is then closed.
        waitFor(() -> card.signed && latestDialog() != sign);
        assertFalse(sign.isShowing());
        closeSignedDialog(screen);
        // Home again, and the tip does not come back.
        waitFor(() -> main.findViewById(R.id.fm_home).isShown());
        // A new screen instance shows whether hiding the tip outlives the first screen.
        BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitFor(() -> text(again, R.id.bank_name).equals("工商银行"));
        assertEquals(View.GONE, again.findViewById(R.id.tips_view).getVisibility());
    }

    @Test
    public void signDialogRefusesAShortCodeAndTheServerAWrongOne() throws Exception {
        AppServer.User user = verifiedUser("13900001902");
        AppServer.Card card = card(user, "6222020200005678", "CCB");
        BankCardActivity screen = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.bank_name).equals("建设银行"));
        tap(screen.findViewById(R.id.bank_card_layout));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog sign = latestDialog();
        String code = server.lastSmsCode("sign:" + user.id);

        ((EditText) sign.findViewById(R.id.code_et)).setText("12345");
        tap(sign.findViewById(R.id.submit_btn));
        waitForToast("请输入正确的验证码");

        ((EditText) sign.findViewById(R.id.code_et)).setText(wrong(code));
        tap(sign.findViewById(R.id.submit_btn));
        waitForToast("验证码错误");
        assertFalse(card.signed);
        assertTrue(sign.isShowing());

        // Once the countdown has run out, a new code from the dialog's send button signs the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sign.findViewById(R.id.send_code_tv).isEnabled());
        tap(sign.findViewById(R.id.send_code_tv));
        // The code field is emptied when the new code is sent, which shows the resend has happened
        // before the latest code is read.
        waitFor(() -> text(sign, R.id.code_et).isEmpty());
        ((EditText) sign.findViewById(R.id.code_et)).setText(server.lastSmsCode("sign:" + user.id));
        tap(sign.findViewById(R.id.submit_btn));
        waitFor(() -> card.signed);
    }

    @Test
    public void unauthorisedCardOpensTheAuthorisationPage() throws Exception {
        AppServer.User user = verifiedUser("13900001903");
        AppServer.Card card = card(user, "6222020200009012", "ABC");
        card.signed = true;
        card.authorised = false;
        BankCardActivity screen = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.bank_name).equals("农业银行"));
        tap(screen.findViewById(R.id.bank_card_layout));
        // The started page carries its title and a LOAD_URL with the epayAuth path and the user's
        // token.
        Intent web = assertStarted(WebActivity.class);
        assertEquals("交易授权配置", web.getStringExtra("TITLE"));
        assertTrue(web.getStringExtra("LOAD_URL").contains("bank/epayAuth?token="));

        // Authorised on that page: the next tap says so.
        card.authorised = true;
        tap(screen.findViewById(R.id.bank_card_layout));
        // Only the card's flag changes between the taps; the same row now answers with a toast
        // instead of opening the page.
        waitForToast("您已授权");
    }

    /**
     * The first case finishes during create and is destroyed without ever resuming. In the second,
     * a screen destroyed while its card check is outstanding must start nothing when the answer
     * arrives.
     */
    @Test
    public void aScreenLeftEarlyOrWithTheCardCheckOnItsWayClosesQuietly() throws Exception {
        // Brought to the front, the screen finishes in onCreate, before it has a presenter.
        ActivityController<BankCardActivity> front = Robolectric.buildActivity(BankCardActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        assertTrue(front.get().isFinishing());
        front.destroy();

        loggedIn("13900001904");
        ActivityController<BankCardActivity> controller = Robolectric.buildActivity(BankCardActivity.class).setup();
        BankCardActivity list = controller.get();
        waitFor(() -> list.findViewById(R.id.add_card_layout).isShown());
        // started() is also called at the end. This earlier call comes first so that the final
        // assertNull concerns only what the click caused.
        started();
        // The stand-in answers under its lock: held, the check's answer comes after the screen is gone.
        synchronized (server) {
            // While the block holds the server's lock, the check's answer cannot come. So pause,
            // stop and destroy all run before it.
            click(list.findViewById(R.id.add_card_layout));
            controller.pause().stop().destroy();
        }
        // After the lock is released, settle() lets the held answer arrive, and the destroyed
        // screen must not have started any activity.
        settle();
        assertNull(started());
    }
}
