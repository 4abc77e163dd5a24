package com.braletor.mn.ui.chatting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 comes after the too-short hint: the voice button works again and the popup closes.
 */
class RcdHintHandler extends Handler {
    final SnsCommentFooter footer;

    RcdHintHandler(SnsCommentFooter footer) {
        this.footer = footer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            footer.voiceButton.setEnabled(true);
            footer.resetVoiceState();
        }
    }
}
