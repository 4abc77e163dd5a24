/*
 * Opens PhotoPreviewActivity on the first of the given photos with the "friendShow" entrance,
 * under which a single tap in the preview closes it unless choice mode is set.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class ProfilePhotoClickListener implements View.OnClickListener {
      final ProfileInfoActivity activity;
      final List photos;

      ProfilePhotoClickListener(ProfileInfoActivity activity, List photos) {
         this.activity = activity;
         this.photos = photos;
      }

      @Override
      public void onClick(View v) {
         Intent intent = new Intent(
                 activity.context,
                 PhotoPreviewActivity.class);
         Bundle bundle = new Bundle();
         // The list is cast to Serializable, so it must be a serializable List implementation or
         // the cast throws.
         bundle.putSerializable("photosList", (Serializable) this.photos);
         bundle.putInt("select_item", 0);
         bundle.putString("entrance","friendShow");
         intent.putExtras(bundle);
         activity.startActivity(intent);
      }
   }
