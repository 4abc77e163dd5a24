/*
 * Holds the views of one row of the request grid for its adapter to fill: for each of the left,
 * middle and right slots, a layout, an avatar, a name, a status text and an action text.
 */
package com.braletor.mn.ui.fragment.connection;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class RequestViewHolder {
    final RequestGridAdapter adapter;
    public LinearLayout leftRow;
    public CircleImageView leftAvatar;
    public TextView leftName;
    public TextView leftStatus;
    public TextView leftAction;
    public LinearLayout middleRow;
    public CircleImageView middleAvatar;
    public TextView middleName;
    public TextView middleStatus;
    public TextView middleAction;
    public LinearLayout rightRow;
    public CircleImageView rightAvatar;
    public TextView rightName;
    public TextView rightStatus;
    public TextView rightAction;

    RequestViewHolder(RequestGridAdapter adapter) {
        this.adapter = adapter;
    }
}
