package com.braletor.mn.ui.fragment.connection;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

/**
 * Views of one row with three request slots, left, middle and right, each with a container,
 * avatar, title, subtitle and action text.
 */
class RequestViewHolder {
    final RequestGridAdapter adapter;
    public LinearLayout leftRow;
    public CircleImageView leftAvatar;
    public TextView leftTitle;
    public TextView leftSubtitle;
    public TextView leftAction;
    public LinearLayout middleRow;
    public CircleImageView middleAvatar;
    public TextView middleTitle;
    public TextView middleSubtitle;
    public TextView middleAction;
    public LinearLayout rightRow;
    public CircleImageView rightAvatar;
    public TextView rightTitle;
    public TextView rightSubtitle;
    public TextView rightAction;

    RequestViewHolder(RequestGridAdapter adapter) {
        this.adapter = adapter;
    }
}
