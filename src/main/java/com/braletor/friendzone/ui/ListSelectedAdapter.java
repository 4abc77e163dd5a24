/*
 * Supplies rows for ListSelectedActivity from a JSON array whose objects carry an int "key" and a
 * string "value". Each row shows the value; in mode 1 its background also shows whether the key is
 * in the activity's selected map. Rows are inflated once and reused through a
 * ListSelectedViewHolder kept in the view tag.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.braletor.mn.R;

class ListSelectedAdapter extends BaseAdapter {
	final ListSelectedActivity activity;
	private LayoutInflater inflater;
	private JSONArray items = null;
	private Context context;

	public ListSelectedAdapter(ListSelectedActivity activity, Context context, JSONArray items) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// getItem and getItemId give null and 0 for every position, so callers read entries
		// straight from the JSON array.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListSelectedViewHolder holder;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.listview_listselected, null);

			holder = new ListSelectedViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.listselected_item_container);		
			holder.titleView = (TextView) convertView.findViewById(R.id.listselected_item_title);
			convertView.setTag(holder);
			
		} else {
			holder = (ListSelectedViewHolder) convertView.getTag();
		}		
		
		// multiple selection mode
		if(activity.mode == 1) {
			int groupKey = items.getJSONObject(position).getIntValue("key");
			
			// The background is set in both branches because a recycled row may still carry the
			// previous position's highlight.
			if(activity.selected.containsKey(groupKey)) {
				holder.container.setBackgroundResource(R.color.hang_selected);
			}
			else {
				holder.container.setBackgroundResource(R.drawable.list_selected);
			}
		}		
		holder.titleView.setText(items.getJSONObject(position).getString("value"));
		return convertView;
	}
}
