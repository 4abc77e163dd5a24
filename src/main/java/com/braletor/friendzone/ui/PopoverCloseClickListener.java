package com.braletor.friendzone.ui;

import android.view.View;

class PopoverCloseClickListener implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverCloseClickListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         // The activity finishes in PopoverCloseAnimListener's callback, not in this click
         // handler.
         activity.animateOut(0, new PopoverCloseAnimListener(this));
      }
   }
