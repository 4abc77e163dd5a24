/*
 * Holds the address, price, count, distance and name text views, the avatar, the photo and the
 * root layout, next to the ZoneMsgAdapter that created the holder.
 */
package com.braletor.friendzone.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.WHEqualImageView;

class ProfileViewHolder {
	public TextView addressView;
	public TextView priceView;
	public TextView countView;
	public TextView distanceView;
	public TextView nameView;
	public CircleImageView avatar;
	public WHEqualImageView photo;
	public RelativeLayout root;	
	final ZoneMsgAdapter owner;
	
	ProfileViewHolder(ZoneMsgAdapter owner) {
		this.owner = owner;
	}
}
