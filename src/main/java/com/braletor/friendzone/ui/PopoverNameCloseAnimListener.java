/*
 * Callback for an animation whose listener holds a PopoverNameCloseClickListener. When the
 * animation ends it finishes outer.activity and posts a PopoverNameChatLaunchRunnable, built with
 * this listener, to MainThreadPoster; start, repeat and cancel do nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.platformtools.MainThreadPoster;

class PopoverNameCloseAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
      /**
       * Gives the posted runnable a path to the click listener and its activity.
       */
      final PopoverNameCloseClickListener outer;

      PopoverNameCloseAnimListener(PopoverNameCloseClickListener outer) {
         this.outer = outer;
      }

      @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
      }

      @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
         // finish() runs first, and only then is PopoverNameChatLaunchRunnable posted through
         // MainThreadPoster with 100.
         outer.activity.finish();
         MainThreadPoster.post(new PopoverNameChatLaunchRunnable(this), 100);
      }

      @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
      }

      @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
      }
   }
