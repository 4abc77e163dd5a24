/*
 * Opens the photo preview on a tap by packing the photo list, the start index and a fixed entrance
 * tag into the intent's extras.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * Same as SeekYouInfoPhotoClickListener, but the preview opens at photoIndex. The index is fixed when
 * the listener is built.
 */
class PhotoIndexClickListener implements View.OnClickListener {

    final SeekYouInfoActivity activity;
    final List photoList;
    final int photoIndex;

    PhotoIndexClickListener(SeekYouInfoActivity activity, List photoList, int photoIndex) {
        this.activity = activity;
        this.photoList = photoList;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs a Serializable List such as ArrayList; any other List makes onClick throw
        // ClassCastException.
        bundle.putSerializable("photosList", (Serializable) this.photoList);
        bundle.putInt("select_item", this.photoIndex);
        bundle.putString("entrance", "friendShow");
        intent.putExtras(bundle);
        // setFlags replaces any existing flags instead of adding to them, leaving NEW_TASK as the
        // only flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.context.startActivity(intent);
    }
}
