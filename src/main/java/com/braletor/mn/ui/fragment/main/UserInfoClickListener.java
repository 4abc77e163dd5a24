/*
 * Opens the user-info screen for a message's author by passing msg.getUserId() as "userId"; it
 * builds the same intent as AvatarClickListener, which uses the signed-in user instead.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.friendzone.ui.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {

    final ZoneMsgAdapter adapter;
    final ZoneMsg msg;

    UserInfoClickListener(ZoneMsgAdapter adapter, ZoneMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", msg.getUserId());
        adapter.activity.startActivity(intent);
    }
}
