/*
 * Deletes the selected photos' messages from storage, then drops those photos from the activity's
 * list, clears the selection and redraws the grid.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.image.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the messages of the selected photos and takes the photos off the grid.
 */
class DeleteClickListener implements View.OnClickListener {
    final ChattingAlbumActivity activity;

    DeleteClickListener(ChattingAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions are turned into items before anything is removed, because each removal would
        // shift the positions that follow it.
        List<ImageItem> selected = new ArrayList<ImageItem>();
        for (Integer position : activity.albumAdapter.getSelectedPositions()) {
            selected.add(activity.photos.get(position));
        }
        for (ImageItem photo : selected) {
            MiniCore.getAccountStorage().getMessageStorage().deleteByMsgId(photo.msgId);
        }
        activity.photos.removeAll(selected);
        activity.albumAdapter.getSelectedPositions().clear();
        // Reports a selection count of zero to match the cleared set.
        activity.onSelectionChanged(0);
        activity.albumAdapter.notifyDataSetChanged();
    }
}
