/*
 * Finishes PopoverActivity when the animation it listens to ends, so the screen closes only after
 * its exit animation; the other callbacks are empty.
 */
package com.braletor.friendzone.ui;

class PopoverFinishAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
   final PopoverActivity activity;
   PopoverFinishAnimListener(PopoverActivity activity) {
      this.activity = activity;
   }

   @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
   }

   @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
      activity.finish();
   }

   @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
   }

   @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
   }
}
