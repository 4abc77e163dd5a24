/*
 * Playback events reported by VoiceOpusPlayer and DecodeCallback, from initialization through
 * progress and peaks to completion.
 */
package com.braletor.mn.audio;

public interface PlaybackCallback {
    void onError();

    void onPeak(int peak);

    void onProgress(int positionMs);

    void onInit(int streamType);

    void onDone();

    void onStopped();

    void onStarted();

    void onFileMissing();

}
