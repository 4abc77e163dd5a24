/*
 * Opens the user-info screen for the adapter item at the captured position, passing that item's
 * user id as the userId extra. The item is looked up when the click happens, so the position
 * indexes the adapter's current list.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.UserInfoActivity;

class FindUserInfoClickListener implements View.OnClickListener {

    final FindWantAdapter adapter;
    final int position;

    FindUserInfoClickListener(FindWantAdapter adapter, int position) {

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
