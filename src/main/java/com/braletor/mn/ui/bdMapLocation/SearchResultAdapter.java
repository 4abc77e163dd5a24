/*
 * Lists searched locations, but in mode 1 with an empty list it shows a single hint row that names
 * the keyword instead. Two view types keep recycled rows matched to their layout, and each row's
 * holder is stored in its view tag.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.platformtools.EmojiTextUtil;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private List<BDLocationBean> items;
	private Context context;
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private int mode = 0;// 为1时无结果显示提示条

	public SearchResultAdapter(Context con, List<BDLocationBean> items,
			int mode) {
		this.context = con;
		this.items = items;
		this.inflater = LayoutInflater.from(con);
		this.mode = mode;
	}

	/**
	 * Replaces the list and the selected row together; -1 selects none.
	 */
	public void setItems(List<BDLocationBean> items, int position) {
		this.items = items;
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	private String keyword = "";

	/**
	 * Must be set before the hint row is drawn, since the hint reads it.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is used only when the list exists, is empty and mode is 1; every other case is
		// type 0.
		if (items != null && items.size() == 0)
			if (mode == 1)
				return 1;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// The empty mode-1 case counts as one row so the hint shows; otherwise items must be
		// non-null.
		if (items != null && items.size() == 0) {
			if (mode == 1) {
				return 1;
			}
		}

		return items.size();
	}

	/**
	 * The item id and item are 0 and null for every row, so only the position identifies a row.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SearchResultHolder holder = null;
		SearchHintHolder htHolder = null;
		if (view == null) {
			switch (getItemViewType(position)) {
			case 0:
				holder = new SearchResultHolder(this);
				view = LayoutInflater.from(context).inflate(
						R.layout.map_poiresult_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.select);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.address = (TextView) view.findViewById(R.id.address);
				holder.container = (RelativeLayout) view
						.findViewById(R.id.container);
				view.setTag(holder);
				break;
			case 1:
				htHolder = new SearchHintHolder(this);
				view = LayoutInflater.from(context).inflate(
						R.layout.map_rightdown_item, null);
				htHolder.title = (TextView) view.findViewById(R.id.name);
				htHolder.subtitle = (TextView) view.findViewById(R.id.address);
				view.setTag(htHolder);
				break;
			}
		} else {
			// A recycled view matches the row's type, so its tag holds that type's holder.
			switch (getItemViewType(position)) {
			case 0:
				holder = (SearchResultHolder) view.getTag();
				break;
			case 1:
				htHolder = (SearchHintHolder) view.getTag();
				break;
			}
		}
		switch (getItemViewType(position)) {
		case 0:
			BDLocationBean location = items.get(position);
			holder.name.setText(location.getName());
			holder.address.setText(location.getAddress());
			if (selectedPosition >= 0 && selectedPosition == position) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			SpannableString ss = EmojiTextUtil.parseEmoji(context,
					keyword, (int) htHolder.subtitle.getTextSize(), false);
			String hint = String.format(
					context.getString(R.string.fz_search_place_none), keyword);
			SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
			// The plain keyword inside the formatted hint is replaced by its emoji-parsed span.
			// For example, if the hint were "No place found for cafe", cafe would start at 19 and
			// chars 19 to 23 would be replaced.
			int start = hint.indexOf(keyword);
			if (start >= 0)
				ssb.replace(start, start + keyword.length(), ss);
			htHolder.subtitle.setText(ssb);
			break;
		}
		return view;
	}

}
