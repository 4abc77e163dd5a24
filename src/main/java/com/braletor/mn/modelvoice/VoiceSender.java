package com.braletor.mn.modelvoice;

import android.os.IBinder;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.UploadImFileTask;
import com.braletor.mn.task.socket.AsyncCallBackStub;
import com.braletor.mn.task.socket.VoiceMessageSender;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a recorded voice to a chat partner: the message is stored (status 1), the file uploaded,
 * and its URL sent over the socket; a failed upload or send marks the message failed (5), then runs the
 * caller's failed on the main thread.
 */
public class VoiceSender {

    /**
     * @param from   the sender's nickname, kept in the voice content
     * @param to     the chat partner's user id
     * @param length the voice's length in milliseconds
     */
    public static void send(String fileName, String from, int to, String session, int length, Runnable failed) {
        final MsgDbRecord record = new MsgDbRecord();
        record.setMsgType(2);
        record.setIsSend(1);
        record.setSenderId(to);
        record.setSenderTime(System.currentTimeMillis());
        record.setMsgInfo(VoiceContent.build(from, length, true));
        record.setImgPath(fileName);
        long msgId = MiniCore.getAccountStorage().getMessageStorage().insert(record);
        record.setMsgId(msgId);
        upload(record, session, length, failed);
    }

    /** Uploads the stored voice's file (its imgPath), then sends its URL: a first send, or a resend. */
    public static void upload(final MsgDbRecord record, final String session, final int length, final Runnable failed) {
        UploadImFileTask task = new UploadImFileTask(AppContext.getContext(), new TaskCallback<UploadImFile>(null) {
            @Override
            public void onResult(TaskResult<UploadImFile> result) {
                super.onResult(result);
                UploadImFile file = result.getData();
                if (result.getResultCode() != 1 || file == null || file.getSuccessFileUrlList() == null
                        || file.getSuccessFileUrlList().isEmpty()) {
                    fail(record, failed);
                    return;
                }
                List<Map<String, Object>> voices = new ArrayList<Map<String, Object>>();
                Map<String, Object> voice = new HashMap<String, Object>();
                voice.put("voiceUrl", file.getSuccessFileUrlList().get(0).getFileUrl());
                // Receivers multiply voiceTime by 1000.
                voice.put("voiceTime", length / 1000);
                voices.add(voice);
                Map<String, Object> message = record.toMap();
                message.put("sessionId", session);
                VoiceMessageSender sender = new VoiceMessageSender(new AsyncCallBackStub() {
                    @Override
                    public IBinder asBinder() {
                        return this;
                    }

                    @Override
                    public void onPush(byte[] data) {
                    }

                    @Override
                    public void onNotify(byte[] data) {
                    }

                    @Override
                    public void onResponse(byte[] head, byte[] body) {
                    }

                    @Override
                    public void onAck(byte[] data) {
                    }

                    @Override
                    public void onError(byte[] data) {
                        fail(record, failed);
                    }
                });
                sender.sendVoices(message, voices);
                sender.send();
            }
        }, 0);
        ArrayList<String> files = new ArrayList<String>();
        files.add(record.getImgPath());
        task.uploadImages(2, files);
    }

    private static void fail(MsgDbRecord record, Runnable failed) {
        MiniCore.getAccountStorage().getMessageStorage().markAsFailed(record);
        MainThreadPoster.post(failed);
    }
}
