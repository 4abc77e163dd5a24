/*
 * Reacts to status codes from PublishZoneActivity's bottom KeyboardLinearLayout. Code -2 animates
 * the bottom panel unless the smiley panel is showing, -3 makes the panel visible, and other codes
 * are ignored.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;

class PublishKeyboardListener implements OnSelectListener {
      final PublishZoneActivity activity;
      final KeyboardLinearLayout layout;

      PublishKeyboardListener(PublishZoneActivity activity, KeyboardLinearLayout fBottomLayout) {
         this.activity = activity;
         this.layout = fBottomLayout;
      }

      @Override
      public void onSelected(int statuCode) {
         if (statuCode == -2) {
            if (!activity.bottomPanel.isSmileyShowing()) {
               // Posted to the layout's queue, so the animation starts on a later pass instead of
               // inside this callback.
               layout.post(new Runnable() {
                  @Override

                  public void run() {
                     layout.startChangeAnimation(activity.bottomPanel);
                  }
               });
            }
         } else if (statuCode == -3) {
            if (!(activity.bottomPanel.getVisibility() == View.VISIBLE)) {
               activity.bottomPanel.setVisibility(View.VISIBLE);
            }
         }
      }
   }
