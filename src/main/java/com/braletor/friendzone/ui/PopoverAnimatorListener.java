package com.braletor.friendzone.ui;

/**
 * All four callbacks are empty, so no animation event causes any action.
 */
class PopoverAnimatorListener implements com.nineoldandroids.a.b {
   final PopoverActivity$1 activity;

   PopoverAnimatorListener(PopoverActivity$1 owner) {
      this.activity = owner;
   }

   @Override public void a(com.nineoldandroids.a.a animation) {
   }

   @Override public void d(com.nineoldandroids.a.a animation) {
   }

   @Override public void c(com.nineoldandroids.a.a animation) {
   }

   @Override public void b(com.nineoldandroids.a.a animation) {
   }
}
