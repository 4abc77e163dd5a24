/*
 * Enables EditPasswordActivity's submit button when the watched text is non-empty and the password
 * and confirm fields both have at least 6 trimmed characters and match exactly. Unlike the other
 * two password watchers, it ignores the code field and uses the watched text only for its
 * emptiness.
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordMatchWatcher implements TextWatcher {
    final EditPasswordActivity activity;

    PasswordMatchWatcher(EditPasswordActivity activity) {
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
        // Empty watched text disables the button whatever the other fields hold.
        if (s.length() != 0) {
            // For example, "abcdef" in both fields enables the button, while "abcde" in both
            // disables it on length.
            if ((activity.passwordInput.getText().toString().trim().length() >= 6) && (activity.confirmPasswordInput.getText().toString().trim().length() >= 6) && activity.passwordInput.getText().toString().equals(activity.confirmPasswordInput.getText()
                    .toString())) {
                activity.submitButton.setEnabled(true);
            } else {
                activity.submitButton.setEnabled(false);
            }
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
