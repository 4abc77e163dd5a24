package com.braletor.friendzone.ui;

import android.view.View;

class ProgressUpdateRunnable
implements Runnable
{
 final RegisterActivity activity;

 ProgressUpdateRunnable(RegisterActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run()
 {
   // Shows progress such as "2/3".
   this.activity.tvVoiceNum.setText(this.activity.num + "/3");
   this.activity.clearStream();
   if (this.activity.num == 3)
   {
     this.activity.voiceBtn.setEnabled(false);
     this.activity.voiceBtn.setVisibility(View.GONE);
     this.activity.btnRevoice.setVisibility(View.VISIBLE);
   }
 }
}
