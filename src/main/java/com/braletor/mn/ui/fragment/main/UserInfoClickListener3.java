package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.friendzone.ui.UserInfoActivity;

class UserInfoClickListener3 implements View.OnClickListener {

    final ZoneMsgAdapter adapter;
    final ZoneMsg msg;

    UserInfoClickListener3(ZoneMsgAdapter adapter, ZoneMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {

        // Opens the profile of the message's author, passing only the user id.
        Intent intent = new Intent(adapter.activity, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", msg.getUserId());
        adapter.activity.startActivity(intent);
    }
}
