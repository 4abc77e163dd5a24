/*
 * Callback for a sent location message. Push and response events only write log lines, and the
 * other events do nothing.
 */
package com.braletor.mn.ui.chatting;

import android.os.IBinder;

import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.Logger;

class LocationSendCallback implements AsyncCallBack {

    final ChattingUI chattingUi;

    LocationSendCallback(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onAck(byte data[]) {
    }

    @Override
    public void onError(byte data[]) {
    }

    @Override
    public void onNotify(byte data[]) {
    }

    @Override
    public void onPush(byte data[]) {
        // Push events log the successful-send tag, and response events log the failed-send tag.
        Logger.info("location", "onMessageSentSuccessful");
    }

    @Override
    public void onResponse(byte data[], byte extra[]) {
        Logger.info("location", "onMessageSentFailed");
    }
}
