/*
 * Caches the left and right container, avatar, name and score views of one VoiceSearchAdapter row,
 * so getView looks them up only once per inflated view.
 */
package com.braletor.friendzone.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class VoiceUserViewHolder {
	final VoiceSearchAdapter adapter;

	VoiceUserViewHolder(VoiceSearchAdapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout leftContainer;
	public CircleImageView leftAvatar;
	public TextView leftNameText;
	public TextView leftScoreText;

	public RelativeLayout rightContainer;
	public CircleImageView rightAvatar;
	public TextView rightNameText;
	public TextView rightScoreText;
}
