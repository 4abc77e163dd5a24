package com.braletor.friendzone.ui;

public interface SelectionCallback {
	/**
	 * A reply was tapped: answer receiverId (nickName) under the message, at the row's height and top.
	 */
	public void onReplyClick(int position, int msgId, int receiverId, String nickName, int height, int top, int replyId);
	
	public void onReplyCountChanged(int requestCode);
}
