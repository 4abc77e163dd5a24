/*
 * Serializable record of one image: its paths, data, id, selection flag and message id.
 */
package com.braletor.mn.image;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String imageData;
	public String imagePath;
	public String imageId;
	public boolean isSelected;
	public long msgId;

	public ImageItem() {
		this.isSelected = false;
		this.msgId = 0L;
	}
}
