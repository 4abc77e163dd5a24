/*
 * Binds a list of address-book contacts to friends_item rows, each showing a name, a number and
 * then either a status label or an action button. getView reuses recycled rows through a
 * ViewHolder kept as the view tag. Contacts with user id 0 get an invite button wired to
 * InviteClickListener. Registered contacts show a status label, or an add-friend button wired to
 * ContactAddFriendClickListener when the status is not listed. Both listeners read the list, the
 * context and the callback back from this adapter.
 */
package com.braletor.friendzone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.FriendsInAddress;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.util.ResourceUtil;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {

	/**
	 * This is the same list object passed to the constructor. getCount treats null as empty, and
	 * the click listeners index into it when a button is tapped.
	 */
	List<FriendsInAddress> friends = null;
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			// Passing a null root means layout parameters declared on the XML root are not
			// applied; the annotation above suppresses the lint warning about this.
			convertView = getInflater().inflate(R.layout.friends_item, null);
			holder = new ViewHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.friends_container);
			holder.nameText = (TextView) convertView.findViewById(R.id.friends_name_text);
			holder.numberText = (TextView) convertView.findViewById(R.id.friends_number_textview);
			holder.actionButton = (Button) convertView.findViewById(R.id.friends_action_button);
			holder.statusText = (TextView) convertView.findViewById(R.id.friend_status_textview);
			// Storing the holder as the tag lets a recycled row skip these findViewById lookups;
			// the else branch reads it back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), friends.get(position).getDisplayName(), (int)holder.nameText.getTextSize(), false));
		holder.numberText.setText(String.format(ResourceUtil.getString(R.string.friends_list_tel), friends.get(position).getNumber()));
		
		// Each branch sets the visibility of both the status text and the button, because a
		// recycled row may still show another contact's state.
		if (friends.get(position).getFriendUserId() == 0) {//未注册
			holder.statusText.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(R.string.friends_invite);
			holder.actionButton.setBackgroundResource(R.drawable.happiness_small_button_selector);
			// The button is handed to the listener, which passes it on to the share call.
			final Button bt = holder.actionButton;
			holder.actionButton.setOnClickListener(new InviteClickListener(this, position, bt));
		} else {// 已注册
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			// Statuses 0, 1 and 2 get fixed labels with the button hidden; any other value shows
			// the add-friend button instead.
			switch (friends.get(position).getStatus()) {
				case 0:
					holder.statusText.setText(R.string.friends_already_added);
					break;
				case 1:
					holder.statusText.setText(R.string.friends_wait_comfirm);
					break;
				case 2:
					holder.statusText.setText(R.string.friends_already_refused);
					break;
				default:
					holder.statusText.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText(R.string.friends_add_friend);
					holder.actionButton.setBackgroundResource(R.drawable.happiness_purple_button_selector);
					holder.actionButton.setOnClickListener(
							new ContactAddFriendClickListener(this, position));
					break;
			}
		}
		
		return convertView;
	}
	/**
	 * One callback object serves every add-friend tap; it gets a null SparseArray and keeps this
	 * adapter so it can reach the context.
	 */
	TaskCallback<Void> inviteCallback = new InviteTaskCallback(this, null);
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView for it.
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * @return the inflater
	 */
	public LayoutInflater getInflater() {
		return inflater;
	}


	private LayoutInflater   inflater;
	Context context;
	/**
	 * The inflater is created once from the given context and reused for every new row.
	 */
	public FriendsAdapter(Context context, List<FriendsInAddress> friends) {
		this.context = context;
		this.friends = friends;
		inflater = LayoutInflater.from(context);
	}
	
}
