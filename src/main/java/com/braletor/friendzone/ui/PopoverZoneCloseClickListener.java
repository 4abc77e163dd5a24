/*
 * On click, calls PopoverActivity's animateOut with 0 and a PopoverZoneCloseAnimListener, which
 * finishes the activity when the animation ends.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class PopoverZoneCloseClickListener implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverZoneCloseClickListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         activity.animateOut(0, new PopoverZoneCloseAnimListener(this));
      }
   }
