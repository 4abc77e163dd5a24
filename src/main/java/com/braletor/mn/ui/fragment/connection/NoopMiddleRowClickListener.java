/*
 * Ignores clicks; getView sets it on an empty middle slot so that a recycled row opens no old
 * chat.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

class NoopMiddleRowClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;

    NoopMiddleRowClickListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
