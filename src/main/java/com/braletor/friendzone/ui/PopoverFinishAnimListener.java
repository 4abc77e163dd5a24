package com.braletor.friendzone.ui;

class PopoverFinishAnimListener implements com.nineoldandroids.a.b {
   final PopoverActivity activity;
   PopoverFinishAnimListener(PopoverActivity activity) {
      this.activity = activity;
   }

   @Override public void a(com.nineoldandroids.a.a animation) {
   }

   /**
    * Only this callback acts: it finishes the activity.
    */
   @Override public void c(com.nineoldandroids.a.a animation) {
      activity.finish();
   }

   @Override public void d(com.nineoldandroids.a.a animation) {
   }

   @Override public void b(com.nineoldandroids.a.a animation) {
   }
}
