/*
 * Callbacks from the zone list to its host: an item action, an item tap with the row's height and
 * top, an added comment, and page loads identified by request code.
 */
package com.braletor.mn.ui.fragment.main;

public interface ZoneEventListener {

    void onItemAction(int position, int msgId);

    void onItemClick(int position, int msgId, int userId, int height, int top);

    void onCommentAdded(int position, int msgId, int userId, String userName, int height, int top, int replyId);

    void onPageLoaded(int requestCode);

}
