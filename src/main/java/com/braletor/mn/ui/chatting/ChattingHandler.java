/*
 * Handler tied to the chat screen; handleMessage reads the screen's finishing state and takes no
 * further action.
 */
package com.braletor.mn.ui.chatting;

import android.os.Handler;
import android.os.Message;

class ChattingHandler extends Handler {
    final ChattingUI chattingUI;

    ChattingHandler(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    public void handleMessage(Message message) {
        if (this.chattingUI.isFinishing()) {
        }
    }
}
