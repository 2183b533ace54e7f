package com.eltaren.hbd.mine.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * Shared steps of the bank card screen tests: the bus codes posted, texts and dialogs shown, and
 * cards kept by the stand-in.
 */
public abstract class BankCardTestBase extends AppTestBase {

    protected final List<Integer> busCodes = new ArrayList<>();

    @Before
    public void recordBus() {
        RxBus.getInstance().doSubscribe(RxBusMessage.class, m -> busCodes.add(m.getCode()), e -> { });
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String toast) throws Exception {
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static AppServer.Card card(AppServer.User user, String number, String bankCode) {
        AppServer.Card card = new AppServer.Card();
        card.id = 100 + user.cards.size();
        card.number = number;
        card.bankCode = bankCode;
        user.cards.add(card);
        return card;
    }

    /** A different code than the one the stand-in issued. */
    protected static String wrong(String code) {
        return code.equals("111111") ? "222222" : "111111";
    }
}
