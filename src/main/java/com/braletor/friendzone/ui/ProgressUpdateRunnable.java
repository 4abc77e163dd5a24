package com.braletor.friendzone.ui;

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
   // Shows progress such as "2/3". At 3, the record button goes GONE (8) and the re-record button
   // becomes VISIBLE (0).
   this.activity.tvVoiceNum.setText(this.activity.num + "/3");
   this.activity.clearStream();
   if (this.activity.num == 3)
   {
     this.activity.voiceBtn.setEnabled(false);
     this.activity.voiceBtn.setVisibility(8);
     this.activity.btnRevoice.setVisibility(0);
   }
 }
}
