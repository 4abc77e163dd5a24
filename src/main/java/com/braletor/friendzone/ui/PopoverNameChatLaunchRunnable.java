/*
 * Builds the same chat intent as the avatar variant, reached through the name listener's
 * outer.activity. userId is sent as receiverId, and avatar, userName and nickName are sent as the
 * sender extras.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;

import com.braletor.mn.ui.chatting.ChattingUI;

class PopoverNameChatLaunchRunnable implements Runnable {
	
	final PopoverNameCloseAnimListener listener;
	
	PopoverNameChatLaunchRunnable(PopoverNameCloseAnimListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		Intent intent = new Intent(listener.outer.activity, ChattingUI.class);
        // These flags together reuse a chat screen already in the task and close the activities
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        intent.putExtra("receiverId", listener.outer.activity.getIntent().getExtras().getInt("userId"));
        intent.putExtra("senderAvatar", listener.outer.activity.getIntent().getExtras().getString("avatar"));
        intent.putExtra("senderUserName", listener.outer.activity.getIntent().getExtras().getString("userName"));
        intent.putExtra("senderNickname", listener.outer.activity.getIntent().getExtras().getString("nickName"));
        
        listener.outer.activity.startActivity(intent);
	}
}
