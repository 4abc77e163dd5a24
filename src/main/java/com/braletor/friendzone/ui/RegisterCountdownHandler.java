/*
 * Draws the send-code countdown on sendCodeButton whenever message 3 arrives, reading the static
 * RegisterActivity.countdownSeconds.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {

    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }


    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 3:
                // At -1 or below the original label returns and the button is enabled again.
                // Otherwise the text is the number followed by a suffix string; for example, 42
                // shows as 42 plus that suffix while the button stays disabled.
                if (RegisterActivity.countdownSeconds <= -1) {
                    activity.sendCodeButton.setText(activity.getResources().getString(2131034575));
                    activity.sendCodeButton.setEnabled(true);
                    return;
                } else {
                    activity.sendCodeButton.setText(RegisterActivity.countdownSeconds + activity.getResources().getString(2131034597));
                }
                break;
        }

    }
}
