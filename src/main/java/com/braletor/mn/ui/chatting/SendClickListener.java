/*
 * Builds file URIs from the selected photos' image paths and hands them to a system chooser as one
 * ACTION_SEND_MULTIPLE intent.
 */
package com.braletor.mn.ui.chatting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends the selected photos on through the apps that take images.
 */
class SendClickListener implements View.OnClickListener {
    final ChattingAlbumActivity activity;

    SendClickListener(ChattingAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (Integer position : activity.albumAdapter.getSelectedPositions()) {
            // Positions index into activity.photos, so they must still be valid for the current
            // list.
            uris.add(Uri.fromFile(new File(activity.photos.get(position).imagePath)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // An empty selection still opens the chooser, with an empty stream list.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
