/*
 * Reports playback of a reply's voice clip to shared state on FindWantAdapter, reached through the
 * ReplyVoiceClickListener that started it. onStarted turns playback on and resets the previously
 * current button, progress bar and duration text. It then makes this reply's views current and
 * tags them. onProgress forwards progress while playing, and onDone and onStopped clear the flag.
 * Each step signals the adapter's handler with a message code: 0, 1 or 2.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Message;

import com.braletor.mn.audio.PlaybackCallback;
import com.braletor.mn.util.DurationFormatUtil;

class ReplyVoiceCallback implements PlaybackCallback {

    final ReplyVoiceClickListener holder;

    ReplyVoiceCallback(ReplyVoiceClickListener holder) {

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

        if (holder.adapter.isVoicePlaying) {
            Message msg = holder.adapter.handler.obtainMessage();
            msg.what = 2;
            // Progress travels in arg1 of message 2; nothing is sent once isVoicePlaying is false.
            msg.arg1 = progress;
            msg.sendToTarget();
        }
    }

    @Override
    public void onDone() {

        holder.adapter.isVoicePlaying = false;
        holder.adapter.handler.sendEmptyMessage(0);
    }

    @Override
    public void onStarted() {

        holder.adapter.isVoicePlaying = true;
        if (holder.adapter.currentVoiceButton != null) {
            holder.adapter.currentVoiceButton.setBackgroundResource(2130838728);
        }

        if (holder.adapter.currentProgressBar != null) {
            holder.adapter.currentProgressBar.setProgress(0);
        }

        if (holder.adapter.currentDurationView != null) {
            // This reads currentVoiceSeconds before it is replaced below, so the old view shows
            // the old clip's full length: a 7-second clip is formatted from 7000 ms.
            holder.adapter.currentDurationView.setText(DurationFormatUtil.format(holder.adapter.currentVoiceSeconds * 1000));
        }
        holder.adapter.currentVoiceSeconds = holder.reply.getVoiceTime();
        holder.adapter.currentDurationView = holder.timeView;
        holder.adapter.currentDurationView.setTag(holder.tag);
        holder.adapter.currentProgressBar = holder.progressBar;
        holder.adapter.currentProgressBar.setTag(holder.tag);
        holder.adapter.currentVoiceButton = holder.playButton;
        holder.adapter.currentVoiceButton.setTag(holder.tag);

        holder.adapter.handler.sendEmptyMessage(1);

    }

    @Override
    public void onStopped() {

        holder.adapter.isVoicePlaying = false;
        holder.adapter.handler.sendEmptyMessage(0);

    }

    @Override
    public void onPeak(int peak) {

    }
}
