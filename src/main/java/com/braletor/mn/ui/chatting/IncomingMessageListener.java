/*
 * Listens on the socket message stream for the open chat. A network error that carries data shows
 * the screen's error on the main thread. Incoming text or image request messages reload the
 * talker's messages and scroll to the bottom. Each success marks the talker's received messages as
 * read and refreshes the unread count. When the chat screen is on top but the sender is someone
 * else, the serialized message is broadcast to NotifyReceiver after 100 ms, with the
 * notify_mini_message_unwriteDB extra set to true.
 */
package com.braletor.mn.ui.chatting;

import android.content.Intent;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.NotifyReceiver;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.network.socket.MessageListener;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.util.SerializationUtil;
import com.braletor.mn.util.TimeUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class IncomingMessageListener extends MessageListener {

    IncomingMessageListener(ChattingUI chattingUI) {
        chattingUi = chattingUI;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onErrorWithData(Exception exception, Object data) {

        // The error display is posted through MainThreadPoster instead of running on the
        // callback's thread.
        MainThreadPoster.post(new Runnable() {

            public void run() {
                chattingUi.showNetworkError();
            }

        });
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onProgress(Object data) {

    }

    @Override
    public void onComplete(Object data) {

    }

    @Override
    public void onResult(Object data) {
        MiniMessage msg = (MiniMessage) data;

        // Server responses to text or image sends fall outside this check. Only the text and image
        // request types reload the list and scroll.
        if (msg.getHeader() == null
                || (msg.getHeader().getType() != MessageType.TEXT_SERVER_RESP.getValue() && msg
                        .getHeader().getType() != MessageType.IMAGE_SERVER_RESP
                        .getValue())) {
            if (msg.getHeader() != null
                    && (msg.getHeader().getType() == MessageType.TEXT_SERVER_REQ
                            .getValue() || msg.getHeader().getType() == MessageType.IMAGE_SERVER_REQ
                            .getValue())) {
                chattingUi.adapter.reloadMessages(chattingUi.talkerId);

                chattingUi.scrollToBottom(true);
            }
        }

    }

    @Override
    public void onSuccess(Object data) {
        // Messages are marked as read before the body is parsed, so this runs even when the body
        // is empty or fails to parse. The unread count is refreshed on the main thread.
        MiniCore.getAccountStorage().getMessageStorage().markReceivedAsRead(chattingUi.talkerId);

        MainThreadPoster.post(new Runnable() {

            public void run() {
                chattingUi.updateUnreadCount();
            }
        });

        try {

            if (data != null) {
                MiniMessage msg = (MiniMessage) data;

                byte msgBody[] = msg.getBody();

                // Bodies that are null, or one byte long or shorter, are skipped.
                if (msgBody == null || msgBody.length <= 1) {
                    return;
                }

                // The body is decoded as UTF-8 JSON and loaded into a fresh MsgDbRecord, which is
                // used here only for the sender check.
                JSONObject messageObj = JSON.parseObject(new String(msgBody,
                        "UTF-8"));

                MsgDbRecord rec = new MsgDbRecord();
                rec.readFromMap(messageObj);

                // The screen counts as on top when the top activity's name equals ChattingUI's
                // class name.
                boolean isChattingTop = TimeUtil.getTopActivityName(AppContext.getContext()).equals(
                        ChattingUI.class.getName());

                // a message from another talker while this chat is in front is handed to the notifier
                if (isChattingTop && rec.getSenderId() != chattingUi.talkerId) {

                    final Intent intent = new Intent(chattingUi,
                            NotifyReceiver.class);
                    intent.putExtra("notify_mini_uin", MiniApplication.getCurrentUser()
                            .getUserId());
                    intent.putExtra("notify_mini_message",
                            SerializationUtil.serialize(data));
                    intent.putExtra("notify_mini_message_unwriteDB", true);

                    // The broadcast is posted through the screen's handler with a 100 ms delay.
                    chattingUi.handler.postDelayed(new Runnable() {

                        public void run() {

                            chattingUi.sendBroadcast(intent);
                        }

                    }, 100);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Declared after the methods, but assigned in the constructor like the other listeners'
     * fields.
     */
    final ChattingUI chattingUi;

}
