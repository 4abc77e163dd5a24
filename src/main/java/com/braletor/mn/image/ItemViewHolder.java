/*
 * Holds one ImageGridAdapter cell's views: the thumbnail, the container whose background shows
 * selection, and its check box.
 */
package com.braletor.mn.image;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ItemViewHolder {
	ItemViewHolder(ImageGridAdapter adapter) {
		this.owner = adapter;
	}

	final ImageGridAdapter owner;
	ImageView thumbnail;
	public RelativeLayout container;

	public CheckBox checkBox;
}
