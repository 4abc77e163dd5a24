package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;

/**
 * Views of one text/photo message row of UserZoneMsgAdapter, with the message id and row view the
 * reply listeners read.
 */
class ZoneMsgTextViewHolder {
    public LinearLayout container;
    public CircleImageView avatarView;
    public ImageButton moreButton;
    public MNWrapFlowLayout photosLayout;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView actionView;
    public TextView hitView;
    public TextView commentView;
    public LinearLayout repliesLayout;
    public TextView extraView;
    public ImageButton shareButton;
    int msgId;
    View view;
    final UserZoneMsgAdapter holder;

    ZoneMsgTextViewHolder(UserZoneMsgAdapter holder) {
        this.holder = holder;
    }
}
