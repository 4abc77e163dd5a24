/*
 * Ignores clicks; getView sets it on the right slot when only the middle slot holds a friend.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

class NoopRightRowEmptyClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;

    NoopRightRowEmptyClickListener(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
