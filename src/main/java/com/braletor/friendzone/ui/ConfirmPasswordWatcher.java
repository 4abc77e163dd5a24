/*
 * Keeps EditPasswordActivity's submit button in step with the edited text. After each change, the
 * button is enabled only when the text has at least 6 characters, the code field is non-blank, the
 * trimmed confirm field has at least 6 characters, and the text equals the confirm field exactly.
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPasswordWatcher implements TextWatcher {
    final EditPasswordActivity activity;

    ConfirmPasswordWatcher(EditPasswordActivity activity) {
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
        // Lengths of the other fields are trimmed, but the equality check compares untrimmed
        // strings. For example, "abc123" against "abc123" with code "42" enables the button, while
        // "abc124" or a blank code disables it.
        if ((s.length() >= 6) && (activity.codeInput.getText().toString().trim().length() != 0) && (activity.confirmPasswordInput.getText().toString().trim().length() >= 6) && s.toString().equals(activity.confirmPasswordInput.getText()
                .toString())) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
