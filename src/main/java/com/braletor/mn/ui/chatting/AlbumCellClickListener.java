package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an album cell opens the preview at that photo.
 */
class AlbumCellClickListener implements AdapterView.OnItemClickListener {
    final ChattingAlbumActivity activity;

    AlbumCellClickListener(ChattingAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new PhotoClickListener(activity.albumAdapter, position).onClick(view);
    }
}
