/*
 * Callbacks for the three main menu actions; each returns whether the item was handled.
 */
package com.braletor.friendzone.ui;

public interface MenuActionListener {
    boolean onEditSelected();

    boolean onConnectionSelected();

    boolean onPinsSelected();
}
