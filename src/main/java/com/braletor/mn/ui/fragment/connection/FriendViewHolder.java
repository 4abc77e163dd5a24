/*
 * Holds the views of one friend row, which FriendListAdapter.getView stores in the view's tag and
 * reuses: a letter header, plus a layout, avatar, name and memo for each of the left, middle and
 * right slots.
 */
package com.braletor.mn.ui.fragment.connection;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class FriendViewHolder {
    final FriendListAdapter adapter;
    public TextView letterLabel;
    public LinearLayout leftRow;
    public CircleImageView leftAvatar;
    public TextView leftName;
    public TextView leftMemo;
    public LinearLayout middleRow;
    public CircleImageView middleAvatar;
    public TextView middleName;
    public TextView middleMemo;
    public LinearLayout rightRow;
    public CircleImageView rightAvatar;
    public TextView rightName;
    public TextView rightMemo;

    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
