package com.braletor.friendzone.ui;

import android.view.View;

class PopoverNameCloseClickListener implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverNameCloseClickListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         // The activity finishes in PopoverNameCloseAnimListener's callback, not in this click
         // handler.
         activity.animateOut(0, new PopoverNameCloseAnimListener(this));
      }
   }
