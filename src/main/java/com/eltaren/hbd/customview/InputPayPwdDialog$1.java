package com.eltaren.hbd.customview;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. pwdDialog must be set before scheduling.
 */
class InputPayPwdDialog_1 extends TimerTask {

    InputPayPwdDialog pwdDialog;

    @Override
    public void run() {
        pwdDialog.showKeyboard();
    }
}
