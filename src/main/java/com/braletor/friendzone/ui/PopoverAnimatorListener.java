/*
 * Animator listener for PopoverActivity whose four callbacks are all empty, so an animation that
 * uses it runs with no step at start, end, repeat or cancel.
 */
package com.braletor.friendzone.ui;

class PopoverAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
   final PopoverActivity activity;

   PopoverAnimatorListener(PopoverActivity owner) {
      this.activity = owner;
   }

   @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
   }

   @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
   }

   @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
   }

   @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
   }
}
