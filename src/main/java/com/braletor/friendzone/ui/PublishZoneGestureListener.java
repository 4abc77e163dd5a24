/*
 * Gesture callbacks for PublishZoneActivity's touch handling: a scroll hides the keyboard, and
 * every method returns false or does nothing, so no gesture is consumed.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PublishZoneGestureListener implements GestureDetector.OnGestureListener {
      final PublishZoneActivity activity;

      PublishZoneGestureListener(PublishZoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public boolean onDown(MotionEvent e) {
         return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
         return false;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         // Called for each scroll step of a drag, so the keyboard hide request repeats while the
         // finger moves.
         activity.hideKeyboard();
         return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         return false;
      }
   }
