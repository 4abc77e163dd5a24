package com.braletor.friendzone.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that opens the keyboard on the password field when the saved-account card is visible,
 * otherwise on the phone field.
 */
class LoginActivity$4 extends TimerTask {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE, and "input_method" is the input method service name.
        if (this.activity.savedAccountLayout.getVisibility() == 0) {
            ((InputMethodManager) this.activity.passwordInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.passwordInput, 0);
        } else {
            ((InputMethodManager) this.activity.phoneInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.phoneInput, 0);
        }
    }
}
