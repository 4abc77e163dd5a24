/*
 * Holds the ImageGridActivity it serves as a SelectionListener, and declares no methods of its
 * own.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.image.SelectionListener;

class ImageGridCallback implements SelectionListener {
	final ImageGridActivity activity;
	
	ImageGridCallback(ImageGridActivity activity) {
		this.activity = activity;
	}
}
