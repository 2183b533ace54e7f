/*
 * Covers three flows: adding a card from the empty card list, binding a card through the Fuiou
 * screen with an SMS code from AppServer, and signing a bound card. Each test logs in its own
 * phone number and puts cards directly on the AppServer.User. It then drives the screens with tap
 * and type. It checks the shown text, the server-side Card flags (fuiou, authorised, signed) and
 * the bus codes that BankCardTestBase records.
 */
package com.eltaren.hbd.mine.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.DatePickerView;
import com.eltaren.hbd.home.confirm.ui.ConfirmActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.mine.bankcard.ui.AddBankCardActivity;
import com.eltaren.hbd.mine.bankcard.ui.BankCardActivity;
import com.eltaren.hbd.mine.bankcard.ui.BindCardSignActivity;
import com.eltaren.hbd.mine.bankcard.ui.FuiouAddCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AppServer;

/**
 * J20 add a card, J21 bind it through Fuiou (BasePresenter.checkCard picks the screen by the
 * stand-in's flag) and J22 sign a bound card.
 */
public class AddCardTest extends BankCardTestBase {

    /** The card list of a user without cards: the add row. */
    private static BankCardActivity emptyList() throws Exception {
        // The list is built on its own, not from the Mine tab. Waiting for the add row shows the
        // empty state has arrived, and the GONE card layout confirms that no card is displayed.
        BankCardActivity list = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.add_card_layout).isShown());
        assertEquals(View.GONE, list.findViewById(R.id.bank_card_layout).getVisibility());
        return list;
    }

    /** The add row opens the Fuiou binding, which binds with the code the stand-in sent and closes. */
    private static void bindThroughFuiou(BankCardActivity list, AppServer.User user) throws Exception {
        // Callers put the Card on the user first. The code is read from AppServer under fuiou:
        // plus the user id, so it is the one sent by the get_verification tap just before.
        FuiouAddCardActivity fuiou = open(list, R.id.add_card_layout, FuiouAddCardActivity.class);
        tap(fuiou.findViewById(R.id.get_verification));
        type(fuiou, R.id.verification_et, server.lastSmsCode("fuiou:" + user.id));
        tap(fuiou.findViewById(R.id.bind_card));
        // Returns once the Fuiou screen is finishing and leaves any check of what opens next to
        // the caller.
        waitFor(fuiou::isFinishing);
    }

    @Test
    public void addRowBindsACardOfTheChosenBank() throws Exception {
        AppServer.User user = loggedIn("13900002001");
        BankCardActivity list = emptyList();
        AddBankCardActivity add = open(list, R.id.add_card_layout, AddBankCardActivity.class);

        // An empty form is refused with the card number prompt first. The bank prompt only appears
        // once a number has been typed.
        tap(add.findViewById(R.id.bind_card));
        waitForToast("请输入银行卡号");
        type(add, R.id.card_num_et, "6222021234567890123");
        // The field shows the digits in groups of four, while the card stored on the server keeps
        // the number without spaces.
        assertEquals("6222 0212 3456 7890 123", text(add, R.id.card_num_et));
        tap(add.findViewById(R.id.bind_card));
        waitForToast("请选择开户银行");

        tap(add.findViewById(R.id.select_bank_layout));
        Dialog banks = latestDialog();
        ((DatePickerView) banks.findViewById(R.id.data_pick)).setSelected(1);
        tap(banks.findViewById(R.id.tv_title));
        assertEquals("建设银行", text(add, R.id.bank_tv));
        tap(add.findViewById(R.id.bind_card));
        waitFor(add::isFinishing);
        assertEquals(1, user.cards.size());
        assertEquals("6222021234567890123", user.cards.get(0).number);
        assertEquals("CCB", user.cards.get(0).bankCode);
        // 1015 reloads the list, which shows the new card.
        assertTrue(busCodes.contains(1015));
        waitFor(() -> text(list, R.id.bank_name).equals("建设银行"));
        // The list shows only the last four digits: 6222021234567890123 ends in 0123.
        assertEquals("卡号：0123", text(list, R.id.card_num));
    }

    @Test
    public void serverRefusalKeepsTheForm() throws Exception {
        AppServer.User user = loggedIn("13900002002");
        // Started directly, with no list behind it. Tapping tv_title without selecting anything
        // keeps the picker's first entry.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        settle();
        tap(add.findViewById(R.id.select_bank_layout));
        tap(latestDialog().findViewById(R.id.tv_title));
        assertEquals("工商银行", text(add, R.id.bank_tv));
        // Eight digits pass the form's own checks. The server's refusal is then shown as a toast,
        // the screen stays open and no card is added.
        type(add, R.id.card_num_et, "6222 0212");
        tap(add.findViewById(R.id.bind_card));
        waitForToast("银行卡号不正确");
        assertFalse(add.isFinishing());
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void fuiouFlagOpensFuiouBindingThenTheSignPage() throws Exception {
        AppServer.User user = loggedIn("13900002101");
        // Every check field gets the same value, so the loan button on the home screen leads to
        // the confirm screen.
        user.identity = user.basis = user.contacts = user.zhima = user.operator = 3;
        // A card bound before the Fuiou channel: the loan is refused (-120), and the stand-in's
        // flag asks for the Fuiou binding.
        AppServer.Card card = card(user, "6222020200004321", "BOC");
        card.fuiou = false;
        MainActivity main = startApp();
        waitFor(() -> text(main, R.id.mAuditText).equals("已成功借款0笔"));
        tap(main.findViewById(R.id.mLoanBtn));
        ConfirmActivity confirm = next(ConfirmActivity.class);
        settle();
        assertEquals("请先绑定银行卡", dialogTitle());
        // The dialog's positive button closes the confirm screen and opens the Fuiou binding for
        // the existing card, showing its bank and last four digits.
        tap(latestDialog().findViewById(R.id.btn_pos));
        assertTrue(confirm.isFinishing());
        FuiouAddCardActivity fuiou = next(FuiouAddCardActivity.class);
        settle();
        assertEquals("中国银行", text(fuiou, R.id.bank_name));
        assertEquals("卡号：4321", text(fuiou, R.id.card_num));

        tap(fuiou.findViewById(R.id.get_verification));
        waitForToast("已发送");
        assertTrue(text(fuiou, R.id.get_verification).endsWith("s后重新获取"));
        String code = server.lastSmsCode("fuiou:" + user.id);
        // A wrong code must leave card.fuiou false, so a failed bind does not change the server's
        // card.
        type(fuiou, R.id.verification_et, wrong(code));
        tap(fuiou.findViewById(R.id.bind_card));
        waitForToast("验证码错误");
        assertFalse(card.fuiou);

        type(fuiou, R.id.verification_et, code);
        tap(fuiou.findViewById(R.id.bind_card));
        waitFor(fuiou::isFinishing);
        // The card is now bound but has never been signed in this test, so the sign page follows.
        assertTrue(card.fuiou);
        next(BindCardSignActivity.class);
    }

    @Test
    public void fuiouResultOpensTheAuthorisationPageOrTheList() throws Exception {
        AppServer.User user = loggedIn("13900002102");
        BankCardActivity list = emptyList();
        // The card is added after the empty list has loaded, so the list stays empty while the
        // Fuiou screen works on this card.
        AppServer.Card unauthorised = card(user, "6222020200001111", "ICBC");
        unauthorised.fuiou = false;
        unauthorised.authorised = false;
        // A bound but unauthorised card sends the Fuiou result to the web authorisation page, not
        // the sign page.
        bindThroughFuiou(list, user);
        assertEquals("交易授权配置", assertStarted(WebActivity.class).getStringExtra("TITLE"));

        // Signed and authorised: the list follows (1015) and shows the card.
        unauthorised.authorised = unauthorised.signed = true;
        // fuiou is cleared again so that the second binding runs through the same Fuiou steps.
        unauthorised.fuiou = false;
        bindThroughFuiou(list, user);
        assertTrue(busCodes.contains(1015));
        waitFor(() -> list.findViewById(R.id.bank_card_layout).isShown());
        assertEquals("工商银行", text(list, R.id.bank_name));
        assertEquals(View.VISIBLE, list.findViewById(R.id.sign_icon).getVisibility());
    }

    @Test
    public void boundCardIsSignedWithTheSentCode() throws Exception {
        AppServer.User user = loggedIn("13900002201");
        AppServer.Card card = card(user, "6222020200002222", "ABC");
        // Opened on its own, the sign page works on the user's only card. Its sign button stays
        // disabled until a code is typed.
        BindCardSignActivity sign = Robolectric.buildActivity(BindCardSignActivity.class).setup().get();
        assertEquals("恭喜您绑卡成功!\n还差一步即可开始申请订单", text(sign, R.id.hint_msg));
        assertFalse(sign.findViewById(R.id.sign_btn).isEnabled());

        tap(sign.findViewById(R.id.get_verification));
        waitForToast("已发送");
        assertTrue(text(sign, R.id.get_verification).endsWith("s后重新获取"));
        // Sign codes are kept under sign: plus the user id, apart from the Fuiou codes.
        type(sign, R.id.verification_et, wrong(server.lastSmsCode("sign:" + user.id)));
        tap(sign.findViewById(R.id.sign_btn));
        waitForToast("验证码错误");
        assertFalse(card.signed);

        type(sign, R.id.verification_et, server.lastSmsCode("sign:" + user.id));
        assertTrue(sign.findViewById(R.id.sign_btn).isEnabled());
        tap(sign.findViewById(R.id.sign_btn));
        // Both the server's signed flag and a shown dialog are awaited before closeSignedDialog
        // reads the dialog title.
        waitFor(() -> card.signed && latestDialog() != null && latestDialog().isShowing());
        closeSignedDialog(sign);
    }
}
