/*
 * Builds rows for LocationActivity's place list from a list of DianpingSP. Each row shows the
 * name, plus the address when getIsAutoCreate is 1. The first row's name takes the primary color,
 * and the row named selectedName gets a selected icon. Each row's root gets a PoiItemClickListener
 * for its position.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.DianpingSP;

import java.util.List;

class PoiAdapter extends BaseAdapter {
	final LocationActivity activity;
	private LayoutInflater inflater;
	List<DianpingSP> items = null;
	private Context context;

	public PoiAdapter(LocationActivity activity, Context context, List items) {		
		this.activity = activity;
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it show after
		// notifyDataSetChanged.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.listview_poi, null);

			holder = new PoiViewHolder(this);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.listselected_item_container);
			holder.nameView = (TextView) convertView.findViewById(R.id.poi_item_name);									
			holder.addressView = (TextView) convertView.findViewById(R.id.poi_item_address);
			holder.iconView = (ImageView) convertView.findViewById(R.id.poi_item_icon);
			convertView.setTag(holder);

		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		
		// Color, visibility and icon are set in both branches because a recycled row keeps
		// whatever the previous position left.
		if(position == 0) {
			holder.nameView.setTextColor(AppContext.getContext().getResources().getColor(R.color.primary));
		}
		else {
			holder.nameView.setTextColor(Color.BLACK);
		}
		
		if(items.get(position).getIsAutoCreate() == 1) {			
			holder.addressView.setVisibility(View.VISIBLE);
			holder.nameView.setText(items.get(position).getName());
			holder.addressView.setText(items.get(position).getAddress());
			
		} 
		else {
			holder.addressView.setVisibility(View.GONE);
			holder.nameView.setText(items.get(position).getName());			
		}						
		TextView nameView = holder.nameView;
		
		// A fresh listener is attached on every bind, so a recycled row reports its current
		// position, not the one it was created for.
		holder.root.setOnClickListener(new PoiItemClickListener(this, position));
		
		// A place with a null name never matches selectedName, so it shows no icon.
		if(items.get(position).getName() != null && items.get(position).getName().equals(activity.selectedName)) {
			holder.iconView.setImageResource(R.drawable.location_poi_selected);
		}
		else {
			holder.iconView.setImageBitmap(null);
		}
		
		return convertView;
	}
}
