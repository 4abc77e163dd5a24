/*
 * Starts the popover's exit animation on click, passing 0 and a listener that finishes the popover
 * and then opens the chat.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class PopoverAvatarCloseClickListener implements View.OnClickListener {
      final PopoverActivity activity;

      PopoverAvatarCloseClickListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(View v) {
         activity.animateOut(0, new PopoverAvatarCloseAnimListener(this));
      }
   }
