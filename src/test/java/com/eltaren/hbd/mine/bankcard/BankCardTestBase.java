/*
 * Shared setup for the bank card tests. It captures the bus codes list before each test and
 * attaches cards directly to an AppServer.User. Its helpers return the latest dialog, close the
 * sign success dialog and produce an SMS code that differs from the one issued.
 */
package com.eltaren.hbd.mine.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.AppServer;

/**
 * Shared steps of the bank card screen tests: the bus codes posted, the dialog shown, and cards
 * kept by the stand-in.
 */
public abstract class BankCardTestBase extends AppTestBase {

    protected List<Integer> busCodes;

    /**
     * Runs before every test, so busCodes is the list for the current test only.
     */
    @Before
    public void recordBus() {
        busCodes = busCodes();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The sign's success dialog: its button sends Home (1013) to reload (1014) and closes the screen. */
    protected void closeSignedDialog(Activity screen) throws Exception {
        assertEquals("提交成功", dialogTitle());
        tap(latestDialog().findViewById(R.id.btn_single));
        assertTrue(busCodes.contains(1013) && busCodes.contains(1014));
        assertTrue(screen.isFinishing());
    }

    protected static AppServer.Card card(AppServer.User user, String number, String bankCode) {
        AppServer.Card card = new AppServer.Card();
        // Ids start at 100 and grow with the user's card count: a first card gets 100, a second
        // 101.
        card.id = 100 + user.cards.size();
        card.number = number;
        card.bankCode = bankCode;
        user.cards.add(card);
        return card;
    }

    /** A different code than the one the stand-in issued. */
    protected static String wrong(String code) {
        // The two fixed codes guarantee a mismatch: 111111 gives 222222, and any other code gives
        // 111111.
        return code.equals("111111") ? "222222" : "111111";
    }
}
