/*
 * On confirm, stops the voice player if it is playing, releases it, then deletes the recorded
 * voice; cancelling does nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;

class PublishDialogListener implements DialogActionListener {
      final PublishZoneActivity activity;

      PublishDialogListener(PublishZoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onConfirm() {

         if (activity.voicePlayer != null) {
            // stop is called only while voicePlaying is set, but release runs whenever a player
            // exists.
            if (activity.voicePlaying) {
               activity.voicePlayer.stop();
            }

            activity.voicePlayer.release();

         }
         activity.deleteVoice();
      }
   }
