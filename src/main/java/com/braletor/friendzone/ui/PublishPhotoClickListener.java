/*
 * Opens PhotoPreviewActivity on the photo at index with the "selectedItemShow" entrance and waits
 * for a result under request code 1004.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class PublishPhotoClickListener implements View.OnClickListener {
      final PublishZoneActivity activity;
      final int index;

      PublishPhotoClickListener(PublishZoneActivity activity, int index) {
         this.activity = activity;
         this.index = index;
      }

      @Override
      public void onClick(View v) {
         Intent intent = new Intent(
                 activity.context, PhotoPreviewActivity.class);
         Bundle bundle = new Bundle();
         // The activity's whole photoList is read at click time, so the preview pages over the
         // current list and starts at index.
         bundle.putSerializable("photosList", (Serializable) activity.photoList);
         bundle.putInt("select_item", index);
         bundle.putString("entrance", "selectedItemShow");
         intent.putExtras(bundle);
         activity.startActivityForResult(intent, 1004);

      }
   }
