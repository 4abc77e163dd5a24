/*
 * Opens the photo preview for a tapped grid cell, passing the adapter's choice mode, selection,
 * tapped position and image list.
 */
package com.braletor.mn.ui.chatting;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.PhotoPreviewActivity;

import java.io.Serializable;

class PhotoClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    PhotoClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent photoPreviewIntent = new Intent(this.adapter.activity, PhotoPreviewActivity.class);
        // The adapter's shared Bundle is written in place, so each tap overwrites these four keys.
        // The casts require both lists to be Serializable.
        this.adapter.extras.putBoolean("isChoiceStatus", this.adapter.choiceMode);
        this.adapter.extras.putSerializable("selectedList", (Serializable) this.adapter.selectedPositions);
        this.adapter.extras.putInt("select_item", this.position);
        this.adapter.extras.putSerializable("photosList", (Serializable) this.adapter.images);
        photoPreviewIntent.putExtras(this.adapter.extras);
        photoPreviewIntent.addFlags(537001984);
        this.adapter.activity.startActivity(photoPreviewIntent);
    }
}
