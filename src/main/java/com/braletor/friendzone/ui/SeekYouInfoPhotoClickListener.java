/*
 * Opens the photo preview at the first photo when tapped, passing the whole list, index 0 and the
 * friendShow entrance tag; PhotoIndexClickListener does the same with a chosen index.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class SeekYouInfoPhotoClickListener implements View.OnClickListener {
    final SeekYouInfoActivity activity;
    final List photoList;

    SeekYouInfoPhotoClickListener(SeekYouInfoActivity activity, List photoList) {
        this.activity = activity;
        this.photoList = photoList;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this.activity.context, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        // Needs a Serializable List implementation; any other List makes the cast throw
        // ClassCastException.
        bundle.putSerializable("photosList", (Serializable) this.photoList);
        bundle.putInt("select_item", 0);
        bundle.putString("entrance", "friendShow");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.context.startActivity(intent);
    }
}
