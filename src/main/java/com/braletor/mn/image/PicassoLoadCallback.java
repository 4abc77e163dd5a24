/*
 * Picasso Target that draws a loaded bitmap into one ItemViewHolder thumbnail and shows a
 * placeholder background while loading; on success and on failure alike it removes itself from the
 * adapter's loaders.
 */
package com.braletor.mn.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoLoadCallback implements Target {
	final ImageGridAdapter owner;

	private ItemViewHolder holder;

	public PicassoLoadCallback(ImageGridAdapter adapter, ItemViewHolder holder) {
		this.owner = adapter;
		this.holder = holder;
	}

	// bitmap loaded
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
		this.holder.thumbnail.setImageBitmap(bitmap);
		// Clearing the background removes the placeholder that onPrepareLoad set.
		this.holder.thumbnail.setBackgroundDrawable(null);
		// The Target is dropped on both outcomes, so finished loads do not stay referenced in
		// loaders.
		owner.loaders.remove(this);
	}

	// load failed
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		owner.loaders.remove(this);
	}

	// before loading: show the placeholder
	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		holder.thumbnail.setImageBitmap(null);
		holder.thumbnail.setBackgroundResource(2130838305);
	}
}
