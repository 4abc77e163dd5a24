/*
 * List adapter for user search results. Rows are a header, one row per SearchItem, and, in some
 * states, a search-prompt row whose tap reruns the search. The row count and each row's type are
 * derived from items, keyword and hasMore, and getView inflates or reuses a view per type before
 * binding it. Item rows highlight the keyword in the nickname, its pinyin form or the address.
 * They also wire click listeners that open chat or a popover, start a share, or send an add-friend
 * request. Search results come in through searchCallback, which refills items and calls
 * notifyDataSetChanged.
 */
package com.braletor.friendzone.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<SearchItem> items;
	/**
	 * When true, getCount shows only the header and the items; when false, it adds one
	 * search-prompt row after them, and the header uses the other title.
	 */
	boolean hasMore = false;
	/**
	 * Optional; the shown callers check for null before notifying it.
	 */
	SearchListener listener;
	/**
	 * Used both to highlight matches and to rerun the search. It starts empty, and with no items
	 * that makes getCount return 0.
	 */
	String keyword = "";
	/**
	 * SearchTaskCallback.replaceTask creates and shows this dialog, and it is dismissed when a
	 * result arrives.
	 */
	Dialog progressDialog;
	/**
	 * Created once in the constructor; SearchTaskCallback shows it again for each failing result.
	 */
	com.braletor.mn.ui.widget.dialog.model.DialogModel errorDialog;
	FragmentManager fragmentManager;

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public SearchResultAdapter(Context context, List<SearchItem> items,
			FragmentManager fragmentManager, boolean hasMore) {
		this.context = context;
		this.items = items;
		this.fragmentManager = fragmentManager;
		this.hasMore = hasMore;
		this.inflater = LayoutInflater.from(context);
		// The message dialog is created up front so SearchTaskCallback can show it on failure;
		// setCancelable lets the user close it.
		errorDialog = DialogBuilder.createMessageDialog(context, "提示", "搜索失败");
		errorDialog.setCancelable(true);
	}

	@Override
	public int getCount() {
		// Worked cases: 3 items with hasMore true give 4 rows (header plus items). 3 items with
		// hasMore false give 5, the last being the prompt row. No items with a non-empty keyword
		// give 1, just the prompt row. No items with an empty keyword give 0.
		if (items != null && items.size() != 0 || StringUtil.isEmpty(keyword))
			return items != null && items.size() != 0 || !StringUtil.isEmpty(keyword) ? hasMore ? items
					.size() + 1 : items.size() + 2
					: 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// With items, position 0 is the header (-1) and positions 1 to size are items (0); any
		// later position is the prompt row (1). With no items, the only row is the prompt row.
		if (items != null && items.size() != 0) {
			if (position == 0)
				return -1;
			else if (position > items.size() || items == null
					|| items.size() == 0)
				return 1;
			else
				return 0;
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView indexes items directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only the holder that matches the row type gets set; the other stays null.
		SearchItemViewHolder viewHolder = null;
		HeaderViewHolder headerViewHolder = null;
		int currentType = getItemViewType(position);

		// New views are inflated per type and tagged with their holder. Recycled views give their
		// holder back through the tag, so the cast relies on the recycled view coming from a row
		// with the same layout.
		if (convertView == null) {
			switch (currentType) {
			case -1:
				convertView = getInflater().inflate(R.layout.result_header,
						null);
				headerViewHolder = new HeaderViewHolder(this);
				headerViewHolder.title = (TextView) convertView
						.findViewById(R.id.result_header_title);
				convertView.setTag(headerViewHolder);
				break;
			case 0:
			// Item rows and the prompt row share one layout and holder; the prompt case hides the
			// parts it does not use.
			case 1:
				convertView = getInflater().inflate(
						R.layout.invite_contacts_listview_item, null);
				viewHolder = new SearchItemViewHolder(this);
				viewHolder.container = (RelativeLayout) convertView
						.findViewById(R.id.invite_contacts_container);
				viewHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.iv_ico);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.addressText = (TextView) convertView
						.findViewById(R.id.contact_address);
				viewHolder.actionLayout = (RelativeLayout) convertView
						.findViewById(R.id.search_result_action_layout);
				viewHolder.actionButton = (Button) convertView
						.findViewById(R.id.invite_add_button);
				viewHolder.extraText = (TextView) convertView
						.findViewById(R.id.invite_add_text);
				convertView.setTag(viewHolder);
				break;
			}
		} else {
			switch (currentType) {
			case -1:
				headerViewHolder = (HeaderViewHolder) convertView.getTag();
				break;
			case 0:
			case 1:
				viewHolder = (SearchItemViewHolder) convertView.getTag();
				break;
			}
		}
		switch (currentType) {
		case -1:
			// hasMore picks which of the two header titles is shown.
			headerViewHolder.title.setText(hasMore ? R.string.result_title_max
					: R.string.result_title_min);
			break;
		case 0: {
			// Shifted by one because position 0 is the header.
			SearchItem item = items.get(position - 1);
			int startIndexOfTitle = -1;
			int startIndexOfAddress = -1;
			// The keyword is matched against the nickname first, then case-insensitively against
			// its pinyin. For example, keyword "zh" matches pinyin "ZHANG" at index 0.
			startIndexOfTitle = item.getNickname().indexOf(keyword);
			if (startIndexOfTitle == -1)
				startIndexOfTitle = item.getNicknamepinyin().toUpperCase()
						.indexOf(keyword.toUpperCase());
			// Types 1 and 3 load the avatar from a string source and open a chat on tap. Type 2
			// loads the avatar from a local file and shows an address with an invite or add-friend
			// button.
			switch (item.getType()) {
			case 1:
			case 3: {
				// The placeholder is set first so a recycled view never keeps the previous row's
				// picture while loading or when the item has no avatar.
				viewHolder.avatar.setImageResource(R.drawable.contact_photo_n);
				if (!StringUtil.isEmpty(item.getAvatar()))
					Picasso.with(AppContext.getContext())
							.load(item.getAvatar()).tag(AppContext.getContext())
							.into(viewHolder.avatar);
				if (startIndexOfTitle == -1)
					startIndexOfTitle = item.getNicknamepinyin().toUpperCase()
							.indexOf(keyword.toUpperCase());
				// Hidden because these rows show no address or action, and a recycled type-2 view
				// may have left them visible.
				viewHolder.addressText.setVisibility(View.GONE);
				viewHolder.actionLayout.setVisibility(View.GONE);
				viewHolder.container.setOnClickListener(new OpenChatClickListener(this, item));
				viewHolder.avatar.setOnClickListener(new OpenPopoverClickListener(this, item));
				break;
			}
			case 2: {

				// Listeners are cleared so a recycled view does not keep a chat or popover handler
				// from a type 1 or 3 row.
				viewHolder.container.setOnClickListener(null);
				viewHolder.avatar.setOnClickListener(null);
				Picasso.with(AppContext.getContext())
						.load(new File(item.getAvatar())).tag(AppContext.getContext())
						.into(viewHolder.avatar);

				// The address is searched only when neither the nickname nor the pinyin matched,
				// so at most one place gets highlighted.
				if (startIndexOfTitle == -1) {
					startIndexOfAddress = item.getAddress().indexOf(keyword);
				}
				viewHolder.addressText.setVisibility(View.VISIBLE);
				String addressString = AppContext.getContext().getString(
						R.string.invite_address_prefix);
				// The span is offset by the prefix length. For example, a 3-character prefix,
				// address "abcde" and keyword "cd" give index 2 and a span over characters 5 to 7.
				int addressStartPos = addressString.length();
				addressString += item.getAddress();
				if (startIndexOfAddress != -1) {
					SpannableStringBuilder spn = new SpannableStringBuilder(
							addressString);
					spn.setSpan(
							new ForegroundColorSpan(AppContext.getContext()
									.getResources()
									.getColor(R.color.invite_add_text)),
							addressStartPos + startIndexOfAddress,
							addressStartPos + startIndexOfAddress + keyword.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.addressText.setText(spn);
				} else {
					viewHolder.addressText.setText(addressString);
				}
				viewHolder.actionLayout.setVisibility(View.VISIBLE);
				// A user id of 0 gets an invite button that shares with the row's address; any
				// other id gets an add-friend button for that id.
				if (item.getUserId() == 0) {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(R.string.invite_action);
					viewHolder.actionButton
							.setBackgroundResource(R.drawable.invite_btn_small_normal);
					String address = item.getAddress();
					Button shareButton = viewHolder.actionButton;
					viewHolder.actionButton
							.setOnClickListener(new ShareClickListener(this, address, shareButton));
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(R.string.find_friend_add);
					viewHolder.actionButton
							.setBackgroundResource(R.drawable.invite_btn_small_orange_normal);
					int userId = item.getUserId();
					viewHolder.actionButton
							.setOnClickListener(new AddFriendClickListener(this, userId));
				}
				break;
			}
			}

			// 高亮显示关键字
			int heightlightTitleIndex = -1;
			int heightlightAddressIndex = -1;
			// An address match wins over a title match, so the title is highlighted only when the
			// address was not.
			if (startIndexOfAddress != -1) {
				heightlightAddressIndex = startIndexOfAddress;
			} else if (startIndexOfTitle != -1) {
				heightlightTitleIndex = startIndexOfTitle;
			}

			// Emoji in the nickname become spans sized to the name text before any highlight is
			// added.
			SpannableString titleSpn = EmojiTextUtil.parseEmoji(
					AppContext.getContext(), item.getNickname(),
					(int) viewHolder.nameText.getTextSize(), false);
			if (heightlightAddressIndex == -1) {
				// Keeps the span end (start plus keyword length) within the parsed title; a start
				// of -1 is then skipped by the inner check.
				if (keyword.length() + heightlightTitleIndex <= titleSpn.length()) {
					if (heightlightTitleIndex != -1)
						titleSpn.setSpan(
								new ForegroundColorSpan(AppContext.getContext()
										.getResources()
										.getColor(R.color.invite_add_text)),
								heightlightTitleIndex, keyword.length()
										+ heightlightTitleIndex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// The name is cut with a trailing ellipsis to fit the screen width minus 82dp.
			CharSequence nickNameEllipse = TextUtils.ellipsize(titleSpn,
					viewHolder.nameText.getPaint(), ScreenUtil.getDisplay().getWidth()
							- ScreenUtil.dpToPx(82), TextUtils.TruncateAt.END);
			viewHolder.nameText.setText(nickNameEllipse);
			break;
		}
		case 1: {
			// Prompt row: a fixed avatar, no address or action, and the search description
			// followed by the keyword.
			viewHolder.avatar.setImageResource(R.drawable.defaultavatar_contacts_shadow_ic);
			viewHolder.addressText.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.GONE);
			String addressString = AppContext.getContext().getString(
					R.string.description_search);
			// The highlight runs from the description's length to the end of the parsed text,
			// covering the appended keyword.
			int keywordStartPos = addressString.length();
			addressString += keyword;
			SpannableString spn = EmojiTextUtil.parseEmoji(AppContext.getContext(),
					addressString, (int) viewHolder.nameText.getTextSize(),
					false);
			spn.setSpan(
					new ForegroundColorSpan(AppContext.getContext()
							.getResources().getColor(R.color.invite_add_text)),
					keywordStartPos, spn.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.nameText.setText(spn);
			// Tapping this row reruns the search for the current keyword.
			viewHolder.container.setOnClickListener(new RetrySearchClickListener(this));
			break;
		}
		}
		return convertView;
	}

	/**
	 * Built with no parent task ids; RetrySearchClickListener hands it to UserSearchTask to
	 * receive results.
	 */
	TaskCallback<ArrayList<SearchItem>> searchCallback = new SearchTaskCallback(this, null);

	/**
	 * AddFriendClickListener hands it to AddFriendTask; a result code of -1 is shown as a toast.
	 */
	TaskCallback<Void> addFriendCallback = new AddFriendTaskCallback(this, null);

}
