/*
 * Receives the id and sex of a pin chosen through the grid's first action.
 */
package com.braletor.friendzone.ui;

public interface PinsItemActionListener {
    public void onContactSelected(int id,int sex);

}
