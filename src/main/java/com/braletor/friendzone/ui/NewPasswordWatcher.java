/*
 * Enables EditPasswordActivity's submit button only when the edited text has at least 6
 * characters, the code field is non-blank, the trimmed password field has at least 6 characters,
 * and the text equals the password field exactly.
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextWatcher;

class NewPasswordWatcher implements TextWatcher {
    final EditPasswordActivity activity;

    NewPasswordWatcher(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are trimmed but the match is not. For example, typing "secret1" while the
        // password field holds "secret1 " passes both length checks but fails the match, so the
        // button is disabled.
        if ((s.length() >= 6) && (activity.codeInput.getText().toString().trim().length() != 0) && (activity.passwordInput.getText().toString().trim().length() >= 6) && s.toString().equals(activity.passwordInput.getText()
                .toString())) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
