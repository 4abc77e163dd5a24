/*
 * Keeps one VoiceOpusPlayer and the id of the message it plays, -1 meaning none. download stops
 * any current playback, starts a fetch for voices not yet local, marks received voices read in
 * storage, then plays and reloads the adapter. End, error and missing-file callbacks post stop to
 * the UI thread, which releases the player and refreshes the list.
 */
package com.braletor.mn.ui.chatting;

import android.media.AudioManager;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.audio.PlaybackCallback;
import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.modelvoice.VoiceDownloader;

/**
 * Plays the voice messages of the chat, one at a time. A voice still on the server is fetched
 * first; a tap on the playing one stops it.
 */
class ImageDownloader implements PlaybackCallback {
    private final ChattingUI chattingUI;
    private VoiceOpusPlayer player;
    private long playingMsgId = -1;

    ImageDownloader(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    long getPlayingMsgId() {
        return playingMsgId;
    }

    /**
     * key is the voice's path: its URL until it is fetched, then the local file.
     */
    void download(String key, MsgDbRecord record) {
        // Read before stop, which resets playingMsgId; a tap on the playing message therefore only
        // stops it.
        boolean wasPlaying = playingMsgId == record.getMsgId();
        stop();
        if (wasPlaying) {
            return;
        }
        // A null key or one starting with http counts as not yet local, so the download starts and
        // nothing plays.
        if (key == null || key.startsWith("http")) {
            VoiceDownloader.download(record, record.getMsgId());
            return;
        }
        // An isSend of 0 marks a received message; its info is rebuilt with the read flag set and
        // saved, once per message.
        if (record.getIsSend() == 0) {
            VoiceContent content = new VoiceContent(record.getMsgInfo());
            if (!content.isRead()) {
                record.setMsgInfo(VoiceContent.build(record.getSenderNickname(), (int) content.getVoiceLength(), true));
                MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(record.getMsgId(), record);
            }
        }
        playingMsgId = record.getMsgId();
        player = new VoiceOpusPlayer(key, this, AudioManager.STREAM_MUSIC);
        player.play();
        chattingUI.adapter.reloadMessages(chattingUI.talkerId);
    }

    void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (playingMsgId != -1) {
            playingMsgId = -1;
            chattingUI.adapter.notifyDataSetChanged();
        }
    }

    private void onFinished() {
        // stop touches the adapter, so it is run through runOnUiThread.
        chattingUI.runOnUiThread(new Runnable() {
            public void run() {
                stop();
            }
        });
    }

    @Override
    public void onError() {
        onFinished();
    }

    @Override
    public void onPeak(int peak) {
    }

    @Override
    public void onProgress(int positionMs) {
    }

    @Override
    public void onInit(int streamType) {
    }

    @Override
    public void onDone() {
        onFinished();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFileMissing() {
        onFinished();
    }
}
