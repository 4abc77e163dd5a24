/*
 * Handles single taps on the photo preview, choosing by intent extras between closing the screen,
 * sending the selection back to ChattingAlbumActivity, or toggling the toolbars; double taps are
 * ignored.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.braletor.mn.ui.chatting.ChattingAlbumActivity;

import java.io.Serializable;

class PhotoPreviewTapListener implements GestureDetector.OnDoubleTapListener {
      final PhotoPreviewActivity activity;

      PhotoPreviewTapListener(PhotoPreviewActivity activity) {
         this.activity = activity;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
         // With the "friendShow" entrance a tap closes the screen unless isChoiceStatus is true; a
         // missing isChoiceStatus closes it too.
         if ("friendShow".equals(activity.getIntent().getExtras().getString("entrance"))) {
            if (activity.getIntent().getExtras().containsKey("isChoiceStatus")) {
               if (!activity.getIntent().getExtras().getBoolean("isChoiceStatus")) {
                  activity.finish();
               } else {
                  // In choice mode the activity's own extras, with selectedList added, go back to
                  // ChattingAlbumActivity.
                  Intent mamaPressIntent = new Intent(
                          activity, ChattingAlbumActivity.class);
                  Bundle mBundle = activity.getIntent().getExtras();;
                  mBundle.putSerializable("selectedList", (Serializable) activity.selectedList);
                  mamaPressIntent.putExtras(mBundle);
                  // REORDER_TO_FRONT brings an existing ChattingAlbumActivity in the task forward
                  // rather than stacking a new one.
                  mamaPressIntent.addFlags(
                          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  activity.startActivity(mamaPressIntent);
               }
            } else {

               activity.finish();
            }

         } else {

            // Any other entrance toggles the bars according to barsVisible.
            if (activity.barsVisible) {
               activity.hideToolbar();
            } else {
               activity.showToolbar();
            }

         }
         return false;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
         return false;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
         return false;
      }
   }
