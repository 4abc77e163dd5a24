/*
 * An AsyncCallBack whose event methods all ignore their data and whose binder is null.
 * ImageUploadCallback hands one to ImageMessageSender when it sends an uploaded image.
 */
package com.braletor.mn.ui.chatting;

import android.os.IBinder;

import com.braletor.mn.task.socket.AsyncCallBack;

class EmptyTransferCallback implements AsyncCallBack {

    final ImageUploadCallback uploadOwner;

    EmptyTransferCallback(ImageUploadCallback imageUploadCallback) {
        super();
        uploadOwner = imageUploadCallback;
    }

    @Override
    public IBinder asBinder() {
        // No binder is supplied, and each event method below discards its bytes.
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
    }

    @Override
    public void onResponse(byte data[], byte extra[]) {
    }

}
