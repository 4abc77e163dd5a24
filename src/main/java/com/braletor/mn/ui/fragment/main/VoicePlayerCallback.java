/*
 * Mirrors main-clip playback into FindWantAdapter's shared state. onStarted sets isVoicePlaying,
 * resets the previously current button and makes this click's button current, then sends message
 * 4. onDone and onStopped clear the flag and send message 3. Unlike ReplyVoiceCallback, it sends
 * no progress and leaves the current progress bar and duration view unchanged.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.audio.PlaybackCallback;

class VoicePlayerCallback implements PlaybackCallback {

    final VoicePlayClickListener holder;

    VoicePlayerCallback(VoicePlayClickListener holder) {

        this.holder = holder;
    }

    @Override
    public void onInit(int sampleRate) {

    }

    @Override
    public void onFileMissing() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDone() {

        holder.adapter.isVoicePlaying = false;
        holder.adapter.handler.sendEmptyMessage(3);
    }

    @Override
    public void onStarted() {

        holder.adapter.isVoicePlaying = true;
        if (holder.adapter.currentVoiceButton != null) {
            holder.adapter.currentVoiceButton.setBackgroundResource(2130838728);
        }
        holder.adapter.currentVoiceButton = holder.playButton;
        holder.adapter.handler.sendEmptyMessage(4);

    }

    @Override
    public void onStopped() {
        holder.adapter.isVoicePlaying = false;
        holder.adapter.handler.sendEmptyMessage(3);
    }

    @Override
    public void onPeak(int peak) {

    }
}
