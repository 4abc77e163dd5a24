/*
 * List adapter that shows voice-search matches two to a row, left and right. Each half has an
 * avatar, an emoji-parsed nickname and a formatted score. The row count is the user count halved
 * and rounded up, and row p reads users 2p and 2p+1. One VoiceUserViewHolder, kept as the view's
 * tag, caches both halves for recycled rows. Tapping a half opens that user's info screen through
 * LeftUserInfoClickListener or RightUserInfoClickListener.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.VoiceSearchUser;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VoiceSearchAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<VoiceSearchUser> users;

	public VoiceSearchAdapter(Context context, List<VoiceSearchUser> users) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.users = users;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getCount() {
		// For example, 5 users give ceil(2.5) = 3 rows; dividing by 2f keeps the half before
		// rounding up.
		if (this.users != null && this.users.size() != 0)
			return (int) Math.ceil(this.users.size() / 2f);
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the left user of the row.
		return this.users.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VoiceUserViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.voice_search_item,
					null);
			viewHolder = new VoiceUserViewHolder(this);
			viewHolder.leftContainer = (RelativeLayout) convertView
					.findViewById(R.id.search_item_left);
			viewHolder.leftAvatar = (CircleImageView) convertView
					.findViewById(R.id.iv_ico);
			viewHolder.leftNameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.leftScoreText = (TextView) convertView
					.findViewById(R.id.contact_address);
			viewHolder.rightContainer = (RelativeLayout) convertView
					.findViewById(R.id.search_item_right);
			viewHolder.rightAvatar = (CircleImageView) convertView
					.findViewById(R.id.iv_ico_right);
			viewHolder.rightNameText = (TextView) convertView
					.findViewById(R.id.tv_name_right);
			viewHolder.rightScoreText = (TextView) convertView
					.findViewById(R.id.contact_address_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VoiceUserViewHolder) convertView.getTag();
		}

		// Always true for a position below getCount, since p < ceil(n/2) gives 2p < n.
		if (this.users.size() > position * 2) {
			VoiceSearchUser leftUser = users.get(position * 2);
			viewHolder.leftAvatar
					.setImageResource(R.drawable.contact_photo_n);
			if (!StringUtil.isEmpty(leftUser.getAvatar()))
				Picasso.with(this.context)
						.load(leftUser.getAvatar()).tag(this.context)
						.into(viewHolder.leftAvatar);
			viewHolder.leftContainer
					.setOnClickListener(new LeftUserInfoClickListener(this,
							leftUser));
			viewHolder.leftNameText.setText(EmojiTextUtil.parseEmoji(AppContext
					.getContext(), leftUser.getNickname(),
					(int) viewHolder.leftNameText.getTextSize(), false));
			viewHolder.leftScoreText.setText(String.format(
					this.context.getString(R.string.voice_search_score),
					leftUser.getScore()));
		}

		// Reset before the check because a recycled row may have shown a right user; INVISIBLE
		// keeps the empty half's space in the layout.
		viewHolder.rightContainer.setVisibility(View.INVISIBLE);

		// Only the last row of an odd-sized list fails this check; for example, row 2 of 5 users
		// has no index 5.
		if (this.users.size() > position * 2 + 1) {
			viewHolder.rightContainer.setVisibility(View.VISIBLE);
			VoiceSearchUser rightUser = users.get(position * 2 + 1);
			viewHolder.rightAvatar
					.setImageResource(R.drawable.contact_photo_n);
			if (!StringUtil.isEmpty(rightUser.getAvatar()))
				Picasso.with(this.context)
						.load(rightUser.getAvatar()).tag(this.context)
						.into(viewHolder.rightAvatar);
			viewHolder.rightContainer
					.setOnClickListener(new RightUserInfoClickListener(this,
							rightUser));
			viewHolder.rightNameText.setText(EmojiTextUtil.parseEmoji(AppContext
					.getContext(), rightUser.getNickname(),
					(int) viewHolder.rightNameText.getTextSize(), false));
			viewHolder.rightScoreText.setText(String.format(
					this.context.getString(R.string.voice_search_score),
					rightUser.getScore()));
		}

		return convertView;
	}
}
