/*
 * Shows a POI list in which row 0 reads as a fixed "no selection" entry and the selected row shows
 * a check icon. setItems swaps the list and the selection together and then redraws.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.braletor.mn.R;

import java.util.List;

public class PoiResultAdapter extends BaseAdapter {
	private List<PoiInfo> items;
	private Context context;
	/**
	 * -1 means no row is selected, so every icon stays hidden.
	 */
	private int selectedPosition = -1;

	public PoiResultAdapter(Context con, List<PoiInfo> items) {
		this.context = con;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public void setItems(List<PoiInfo> items, int position) {
		this.items = items;
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PoiResultHolder holder = null;
		// A new row inflates the layout once and keeps its views in a holder on the tag; recycled
		// rows read the holder back.
		if (view == null) {
			holder = new PoiResultHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.map_poiresult_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.select);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.address = (TextView) view.findViewById(R.id.address);
			holder.container = (RelativeLayout) view
					.findViewById(R.id.container);
			view.setTag(holder);
		} else {
			holder = (PoiResultHolder) view.getTag();
		}
		// Row 0 keeps its item's address but replaces the name with the fixed string.
		if (position == 0) {
			holder.name.setText(R.string.fz_no_select);
		} else {
			holder.name.setText(items.get(position).name);
		}
		holder.address.setText(items.get(position).address);
		// Icons use INVISIBLE rather than GONE, so rows keep the same layout whether selected or
		// not.
		if (selectedPosition >= 0 && selectedPosition == position) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
