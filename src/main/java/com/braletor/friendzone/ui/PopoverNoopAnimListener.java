/*
 * Animator listener whose four callbacks are empty, for PopoverActivity animations that need no
 * step at start, end, repeat or cancel; it only keeps the activity reference.
 */
package com.braletor.friendzone.ui;

class PopoverNoopAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
      final PopoverActivity activity;
      PopoverNoopAnimListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}

      @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {}

      @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}

      @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}
   }
