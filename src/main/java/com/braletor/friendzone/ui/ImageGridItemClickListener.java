/*
 * Handles a tap on any image grid item by asking the activity's adapter to redraw; the tapped
 * position, id and view are not read.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;
	
	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {					
		activity.adapter.notifyDataSetChanged();
	}
}
