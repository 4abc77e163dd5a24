/*
 * Hides the keyboard when a touch starts and passes every event to the gesture detector, whose
 * result is ignored; returning false leaves the event to the view.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PublishTouchListener implements View.OnTouchListener {
      final PublishZoneActivity activity;
      final GestureDetector gestureDetector;

      PublishTouchListener(PublishZoneActivity activity, GestureDetector gestureDetector) {
         this.activity = activity;
         this.gestureDetector = gestureDetector;
      }

      @Override
      public boolean onTouch(final View view, MotionEvent motionEvent) {
         // Only ACTION_DOWN hides it, so it happens once per gesture rather than on each move.
         if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
         }
         if (gestureDetector.onTouchEvent(motionEvent)) {

         }
         return false;
      }
   }
