package com.braletor.friendzone.ui;

/**
 * Notified by ReplyVoiceHandler on message 0, on that handler's thread.
 */
public interface PlaybackCompleteListener {

    void onPlaybackComplete();
}
