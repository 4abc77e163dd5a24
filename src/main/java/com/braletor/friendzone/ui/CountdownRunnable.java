package com.braletor.friendzone.ui;

class CountdownRunnable
implements Runnable
{
 final RegisterActivity activity;

 CountdownRunnable(RegisterActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run()
 {
   // Sleeps between ticks, so it must run off the main thread. Starting from 60 it sends 61
   // messages and leaves count at -1.
   while (RegisterActivity.countdownSeconds >= 0)
   {
     RegisterActivity.countdownSeconds--;
     this.activity.countdownHandler.sendEmptyMessage(3);
     try
     {
       Thread.sleep(1000L);
     }
     catch (InterruptedException e)
     {
       e.printStackTrace();
     }
   }
 }
}
