package com.braletor.mn.ui.fragment.main;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;

/**
 * Holds a zone row's views so a recycled row can reuse them; fields are filled by the code that
 * inflates the row.
 */
class ZoneViewHolder {

    public LinearLayout layout;
    public CircleImageView avatarView;
    public RoundRectImageView photoView;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;
    public TextView likeText;
    public TextView commentText;
    final ZoneMsgAdapter adapter;

    ZoneViewHolder(ZoneMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
