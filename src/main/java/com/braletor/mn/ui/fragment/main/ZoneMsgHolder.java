/*
 * Holds the child views of one zone row for reuse, together with the row's root view and message
 * id, so listeners built for the row can read which message it shows.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;

/**
 * Views of a full zone row (types 0 to 2), kept as the row's tag.
 */
class ZoneMsgHolder {
    LinearLayout root;
    CircleImageView avatar;
    ImageButton userImage;
    MNWrapFlowLayout photoLayout;
    TextView nicknameView;
    TextView dateView;
    TextView contentView;
    TextView streetView;
    TextView hitView;
    TextView replyCountView;
    LinearLayout replyListLayout;
    TextView deleteView;
    ImageButton shareButton;
    /**
     * ZoneMsgReplyClickListener reads this when a reply is tapped, so it has to be set again each
     * time the row is bound to a different message.
     */
    int msgId;
    View itemView;
    final ZoneMsgAdapter adapter;

    ZoneMsgHolder(ZoneMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
