/*
 * When the animation ends, finishes the activity of the PopoverZoneCloseClickListener that created
 * it and posts a PopoverUserInfoLaunchRunnable, built with this listener, to MainThreadPoster;
 * start, repeat and cancel do nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.platformtools.MainThreadPoster;

class PopoverZoneCloseAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
      /**
       * Lets the posted runnable reach the click listener and, through it, PopoverActivity.
       */
      final PopoverZoneCloseClickListener outer;

      PopoverZoneCloseAnimListener(PopoverZoneCloseClickListener outer) {
         this.outer = outer;
      }

      @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
      }

      @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
         // finish() runs first, and only then is PopoverUserInfoLaunchRunnable posted through
         // MainThreadPoster with 100.
         outer.activity.finish();
         MainThreadPoster.post(new PopoverUserInfoLaunchRunnable(this), 100);
      }

      @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
      }

      @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
      }
   }
