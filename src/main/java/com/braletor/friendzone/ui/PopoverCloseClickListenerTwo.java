package com.braletor.friendzone.ui;

import android.view.View;

class PopoverCloseClickListenerTwo implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverCloseClickListenerTwo(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         activity.animateOut(0, new PopoverCloseAnimListenerTwo(this));
      }
   }
