/*
 * Holds the child views of one friends-list row, found once when the row is inflated and reused
 * each time FriendsAdapter recycles that row.
 */
package com.braletor.friendzone.ui;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final FriendsAdapter owner;
    public TextView nameText;
    public TextView numberText;
    public RelativeLayout container;
    public Button actionButton;
    public TextView statusText;
    
    ViewHolder(FriendsAdapter zoneadpter) {
    	this.owner = zoneadpter;
    }
}
