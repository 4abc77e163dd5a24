/*
 * Lets ReplyAdapter report row taps and reply count changes to its host.
 */
package com.braletor.friendzone.ui;

public interface ReplyActionCallback {

    void onReplyClick(int position, int userId, String nickName, int height, int top, int replyId);
    void onReplyCountChanged(int replyCount);

}
