/*
 * Animation callback for the pins context menu on PinsActivity; opening and closing the menu
 * trigger no action here.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.pinterestmenu.AnimationCallback;

class PinsMenuCallback implements AnimationCallback {
      final PinsActivity activity;

      PinsMenuCallback(PinsActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onOpen() {
      }

      @Override
      public void onClose() {
      }
   }
