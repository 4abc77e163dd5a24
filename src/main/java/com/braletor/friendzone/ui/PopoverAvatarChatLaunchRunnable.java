/*
 * Opens the chat screen for the popover's user, copying its launch extras: userId becomes
 * receiverId, and avatar, userName and nickName become the sender fields. The activity is reached
 * through the listener's outer.activity chain.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;

import com.braletor.mn.ui.chatting.ChattingUI;

class PopoverAvatarChatLaunchRunnable implements Runnable {

    final PopoverAvatarCloseAnimListener listener;

    PopoverAvatarChatLaunchRunnable(PopoverAvatarCloseAnimListener listener) {
        this.listener = listener;
    }

    public void run() {
        Intent intent = new Intent(listener.outer.activity, ChattingUI.class);
        // With CLEAR_TOP and SINGLE_TOP, a chat screen already in the task gets the new intent and
        // anything above it is closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("receiverId", listener.outer.activity.getIntent().getExtras().getInt("userId"));
        intent.putExtra("senderAvatar", listener.outer.activity.getIntent().getExtras().getString("avatar"));
        intent.putExtra("senderUserName", listener.outer.activity.getIntent().getExtras().getString("userName"));
        intent.putExtra("senderNickname", listener.outer.activity.getIntent().getExtras().getString("nickName"));

        listener.outer.activity.startActivity(intent);
    }
}
