/*
 * Plain holder for the views of one row in ZoneMsgAdapter; it has no logic, and every view field
 * stays null until code outside assigns it.
 */
package com.braletor.friendzone.ui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;

/**
 * Views of one text/photo/voice message row of ZoneMsgAdapter.
 */
class ZoneMsgHolder {
	public RelativeLayout root;
	public CircleImageView avatar;
	public ImageButton voiceButton;
	public MNWrapFlowLayout photoLayout;
	public TextView nicknameView;
	public TextView timeView;
	public TextView msgInfoView;
	public TextView streetView;
	public TextView hitCountView;
	public TextView replyCountView;
	public LinearLayout replyContainer;
	public TextView deleteView;
	public ImageButton moreButton;
	/**
	 * The adapter that created this holder, fixed at construction.
	 */
	final ZoneMsgAdapter owner;

	ZoneMsgHolder(ZoneMsgAdapter owner) {
		this.owner = owner;
	}
}
