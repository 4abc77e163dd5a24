/*
 * Holds one ImageGridAdapter cell's ImageView, tied to its owning adapter.
 */
package com.braletor.mn.image;

import android.widget.ImageView;

class ImageHolder {
	ImageHolder(ImageGridAdapter adapter) {
		this.owner = adapter;
	}

	final ImageGridAdapter owner;
	public ImageView imageView;
}
