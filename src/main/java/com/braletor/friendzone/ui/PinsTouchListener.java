/*
 * While the context menu is shown, each touch is forwarded to it and consumed; otherwise the touch
 * passes on to the view.
 */
package com.braletor.friendzone.ui;

import android.view.MotionEvent;
import android.view.View;

class PinsTouchListener implements View.OnTouchListener {
      final PinsActivity activity;

      PinsTouchListener(PinsActivity activity) {
         this.activity = activity;
      }

      @Override
      public boolean onTouch(final View view, final MotionEvent event) {
         if (activity.contextMenuView.isShown()) {
            activity.contextMenuView.onInterceptTouchEvent(event);
         }
         // Read again after forwarding, so a touch that hides the menu is not consumed.
         return activity.contextMenuView.isShown();
      }
   }
