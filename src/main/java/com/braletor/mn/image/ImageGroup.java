/*
 * Named group of image items, with position starting at zero.
 */
package com.braletor.mn.image;

import java.util.List;

public class ImageGroup {
	public String name;
	public List<ImageItem> items;
	public int position;

	public ImageGroup() {
		this.position = 0;
	}
}
