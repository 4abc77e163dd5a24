package com.braletor.mn.modelvoice;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.network.http.FileDownloadThread;
import com.braletor.mn.network.http.HttpCallback;

import java.io.File;

/**
 * Fetches a received voice message: its imgPath holds the voice URL until the file is here, then
 * the local path, saved back to the message's row.
 */
public class VoiceDownloader {

    public static void download(final MsgDbRecord record, final long msgId) {
        String url = record.getImgPath();
        if (url == null || !url.startsWith("http")) {
            return;
        }
        File file = new File(VoicePathHelper.getVoiceFilePath("msg_" + msgId));
        new FileDownloadThread(url, file, new HttpCallback() {
            @Override
            public void onSuccess(String url, File file) {
                record.setMsgId(msgId);
                record.setImgPath(file.getAbsolutePath());
                MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(msgId, record);
            }

            @Override
            public void onFailure(String url, File file) {
            }
        }, null).start();
    }
}
