/*
 * Item-click listener built with an AlbumActivity; onItemClick has an empty body, so taps on list
 * items are accepted and have no effect, and the stored activity is never read.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
