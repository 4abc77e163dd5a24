package com.braletor.mn.image;

import android.view.View;

/**
 * Does nothing on click, but setting it still makes the ImageView clickable, so it takes the taps.
 */
class NoOpClickListener implements View.OnClickListener {
	final ImageGridAdapter2 owner;

	NoOpClickListener(ImageGridAdapter2 adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
