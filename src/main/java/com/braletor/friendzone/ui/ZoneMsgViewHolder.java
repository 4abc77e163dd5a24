/*
 * Holds the views of one zone message row. The public view fields stay null until the adapter
 * assigns them, and only the adapter reference is set by the constructor.
 */
package com.braletor.friendzone.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;

class ZoneMsgViewHolder {
    ZoneMsgViewHolder(UserZoneMsgAdapter holder) {
        this.holder = holder;
    }

    public LinearLayout container;
    public CircleImageView avatarView;
    public RoundRectImageView imageView;
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    public TextView actionView;
    public TextView extraView;
    final UserZoneMsgAdapter holder;
}
