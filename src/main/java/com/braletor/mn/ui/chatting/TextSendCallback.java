/*
 * Send callback for the chat screen that logs under the msg tag and holds its ChattingUI without
 * using it.
 */
package com.braletor.mn.ui.chatting;

import android.os.IBinder;

import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.Logger;

/**
 * Only onPush and onResponse act, and both only log. Ack, notify and error data are ignored.
 */
class TextSendCallback implements AsyncCallBack {
    final ChattingUI chattingUI;

    TextSendCallback(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    @Override
    public IBinder asBinder() {
        // Returns null, so no binder is exposed for this callback.
        return null;
    }

    @Override
    public void onAck(byte[] data) {

    }

    @Override
    public void onNotify(byte[] data) {

    }

    @Override
    public void onPush(byte[] data) {
        Logger.info("msg", "onMessageSentSuccessful");
    }

    @Override
    public void onResponse(byte[] errMsg,byte[] body) {
        Logger.info("msg", "onMessageSentFailed");
    }

    @Override
    public void onError(byte[] data) {

    }
}
