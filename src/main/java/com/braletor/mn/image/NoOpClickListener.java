/*
 * Click listener whose onClick does nothing; ThumbnailGridAdapter attaches one to each cell that
 * has an image path.
 */
package com.braletor.mn.image;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ThumbnailGridAdapter owner;

	NoOpClickListener(ThumbnailGridAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
