package com.braletor.mn.image;

import android.widget.ImageView;

/**
 * Caches one ThumbnailGridAdapter cell's ImageView in the view tag so recycled cells skip
 * findViewById.
 */
class GridItemHolder {
	GridItemHolder(ThumbnailGridAdapter adapter) {
		this.owner = adapter;
	}

	final ThumbnailGridAdapter owner;
	ImageView imageView;
}
