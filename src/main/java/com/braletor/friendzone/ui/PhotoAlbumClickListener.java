/*
 * Opens the chatting album from the photo preview, passing the preview's own extras plus its photo
 * list.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.ui.chatting.ChattingAlbumActivity;

import java.io.Serializable;

class PhotoAlbumClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PhotoAlbumClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity,
                ChattingAlbumActivity.class);
        Bundle extras = activity.getIntent().getExtras();
        // The photo list is put as a Serializable under "photosList", so its runtime type must
        // implement Serializable; request code 1008 identifies the album's result.
        extras.putSerializable("photosList", (Serializable) activity.photos);
        i.putExtras(extras);
        activity.startActivityForResult(i, 1008);
    }
}
