/*
 * Socket listener for MainActivity that turns message traffic into list refreshes. A null message,
 * a message whose header type is one of the listed server response or server request types, and
 * the result, error-with-data and complete callbacks each call refreshMessages. Connect, error and
 * failure events are only logged, and disconnect, progress and network change do nothing.
 */
package com.braletor.friendzone.ui;

import android.net.NetworkInfo;
import android.util.Log;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.network.socket.MessageListener;

class MainSocketCallback extends MessageListener {
    final MainActivity activity;

    MainSocketCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {

        // Logs under the MainActivity tag, so socket events appear with that screen's log lines.
        Log.i("MainActivity", "onConnectionSuccessful");

    }

    @Override
    public void onError(Exception exp) {
        // Errors and failures only log; no refresh happens, so the list keeps its current content.
        Log.i("MainActivity", "onConnectionFailed");
    }

    @Override
    public void onFailure(Throwable exp) {
        Log.i("MainActivity", "onExceptionCaught");
    }

    @Override
    public void onSuccess(Object respMessage) {
        // The cast throws ClassCastException for any non-null object that is not a MiniMessage;
        // null passes through it.
        MiniMessage receiverMessage = (MiniMessage) respMessage;
        // null: a page of history has been stored
        if (receiverMessage == null) {
            activity.refreshMessages();
            return;
        }
        // Server responses and server requests of each kind ChatSocketListener stores (text,
        // image, voice, place, emoji, music, file) trigger a refresh. Messages without a header,
        // or of any other type, are ignored.
        if (receiverMessage.getHeader() != null
                && (receiverMessage.getHeader().getType() == MessageType.TEXT_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.IMAGE_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.VOICE_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.LOCATION_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.EMOJI_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.MUSIC_SERVER_RESP
                .getValue() || receiverMessage.getHeader().getType() == MessageType.FILE_SERVER_RESP
                .getValue())) {
            activity.refreshMessages();
        } else if (receiverMessage.getHeader() != null
                && (receiverMessage.getHeader().getType() == MessageType.TEXT_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.IMAGE_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.VOICE_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.LOCATION_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.EMOJI_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.MUSIC_SERVER_REQ
                .getValue() || receiverMessage.getHeader().getType() == MessageType.FILE_SERVER_REQ
                .getValue())) {
            // The request branch has the same effect as the response branch; each ends in one
            // refresh.
            activity.refreshMessages();

        }
    }

    @Override
    public void onProgress(Object progress) {
    }

    @Override
    public void onResult(Object object) {
        // Results, errors carrying data and completions all refresh without looking at the
        // payload.
        activity.refreshMessages();
    }

    @Override
    public void onErrorWithData(Exception exception, Object data) {
        activity.refreshMessages();
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onComplete(Object data) {
        activity.refreshMessages();
    }
}
