/*
 * Relays voice playback events for PublishZoneActivity. Progress and completion go to playHandler
 * as messages, a start updates the voice icon and voicePlaying, and peaks adjust the volume
 * display. The init, missing-file and error callbacks do nothing.
 */
package com.braletor.friendzone.ui;

import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.audio.PlaybackCallback;

class PublishRecorderListener implements PlaybackCallback {
      final PublishZoneActivity activity;

      PublishRecorderListener(PublishZoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onInit(int error) {
      }

      @Override
      public void onFileMissing() {
      }

      @Override
      public void onError() {
      }

      @Override
      public void onProgress(int duration) {
         Message msg = activity.playHandler.obtainMessage();
         // Message 2 carries the duration in arg1; message 1 is sent by both onDone and onStopped,
         // after resetVoiceView.
         msg.what = 2;
         msg.arg1 = duration;
         msg.sendToTarget();
      }

      @Override
      public void onDone() {
         activity.resetVoiceView();
         Message msg = activity.playHandler.obtainMessage();
         msg.what = 1;
         msg.sendToTarget();

      }

      @Override
      public void onStarted() {
         // voicePlaying is set here and read by PublishDialogListener to decide whether to stop
         // the player.
         activity.voicePlaying = true;
         activity.voiceImage.setImageResource(R.drawable.chatbar_voice_recording_bg);
         activity.voiceImage.setBackgroundResource(R.drawable.icon_voice_hone);
      }

      @Override
      public void onStopped() {
         activity.resetVoiceView();
         Message msg = activity.playHandler.obtainMessage();
         msg.what = 1;
         msg.sendToTarget();
      }

      @Override
      public void onPeak(int peak) {
         activity.updateVoiceVolume(peak);
      }
   }
