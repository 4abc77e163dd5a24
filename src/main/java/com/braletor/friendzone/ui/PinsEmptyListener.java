/*
 * Callback that the owner of a PinsGridAdapter gets when removing a pin empties the list.
 */
package com.braletor.friendzone.ui;

public interface PinsEmptyListener {
    public void onListEmpty();
}
