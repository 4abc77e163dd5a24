/*
 * Callback for a friend-circle item action, given the item's id and sex.
 */
package com.braletor.mn.ui.fragment.main;

public interface OnFriendActionListener {

    public void onItemAction(int messageId, int sex);
}
