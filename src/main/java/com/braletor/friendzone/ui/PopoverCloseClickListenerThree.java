package com.braletor.friendzone.ui;

import android.view.View;

class PopoverCloseClickListenerThree implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverCloseClickListenerThree(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         activity.animateOut(0, new PopoverCloseAnimListenerThree(this));
      }
   }
