/*
 * Ignores clicks; getView sets it on the right slot when the middle slot is empty as well.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

class NoopRightRowClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;

    NoopRightRowClickListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
