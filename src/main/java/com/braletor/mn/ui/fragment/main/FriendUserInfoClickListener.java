/*
 * Opens the user-info screen for the adapter item at the captured position, putting that item's
 * user id in the userId extra. The item is read when the click happens, so the position indexes
 * the adapter's current list.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.UserInfoActivity;

class FriendUserInfoClickListener implements View.OnClickListener {

    final FindWantAdapter adapter;
    final int position;

    FriendUserInfoClickListener(FindWantAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent it = new Intent(adapter.activity, UserInfoActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("userId", adapter.items.get(position).getUserId());
        adapter.activity.startActivity(it);
    }
}
