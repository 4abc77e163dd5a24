/*
 * Holds one message row's views (avatar, photo, and the nickname, content, date, street and delete
 * texts) for reuse, along with the ZoneMsgAdapter passed in.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;

class ZoneViewHolder {

    public LinearLayout root;
    public CircleImageView avatar;
    public RoundRectImageView photoView;
    public TextView nicknameView;
    public TextView contentView;
    public TextView dateView;
    public TextView streetView;
    public TextView deleteView;
    final ZoneMsgAdapter adapter;

    ZoneViewHolder(ZoneMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
