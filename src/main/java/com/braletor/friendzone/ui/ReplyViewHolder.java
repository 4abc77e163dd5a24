/*
 * Holds one reply row's five child views and is stored as the row's tag, so a recycled row skips
 * findViewById.
 */
package com.braletor.friendzone.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class ReplyViewHolder {
    final ReplyAdapter adapter;
    ReplyViewHolder(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout container;
    public CircleImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;
}
