/*
 * Opens PopoverActivity for the reply's sender when the avatar is tapped. The sender's id, avatar
 * URL, user name and nickname travel as bundle extras, read straight from the reply captured when
 * the row was bound.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.Reply;

class ReplyAvatarClickListener implements View.OnClickListener {

    final ReplyAdapter adapter;
    final Reply reply;

    ReplyAvatarClickListener(ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, PopoverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", reply.getSenderId());
        bundle.putString("avatar", reply.getSenderAvatarUrl());
        bundle.putString("userName", reply.getSenderUserName());
        bundle.putString("nickName", reply.getSenderNickname());
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
