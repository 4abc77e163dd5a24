package com.braletor.mn.image;

import android.widget.ImageView;

/**
 * Caches one ImageGridAdapter2 cell's ImageView in the view tag so recycled cells skip
 * findViewById.
 */
class GridItemHolder {
	GridItemHolder(ImageGridAdapter2 adapter) {
		this.owner = adapter;
	}

	final ImageGridAdapter2 owner;
	ImageView imageView;
}
