/*
 * Callbacks for showing a pins menu, picking an entry in it by number, and hiding it.
 */
package com.braletor.friendzone.ui;

public interface PinsMenuActions {

    public void onShow();

    public void onSelect(int nr);

    public void onHide();
}
