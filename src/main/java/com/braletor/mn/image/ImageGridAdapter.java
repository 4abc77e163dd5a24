/*
 * Backs a grid photo picker in which cell 0 is a camera tile and cell n shows images.get(n - 1).
 * Each image cell loads its picture through Picasso into a PicassoLoadCallback, resized to a
 * square one third of the screen wide. Each image cell also wires photo-tap and checkbox listeners
 * that receive this adapter. The mode string sets the behavior: "avatar" hides the checkbox, and
 * "photos" paints selection state from selectedItems. The camera tile hands off to
 * CameraClickListener, which starts the capture through the activity held here.
 */
package com.braletor.mn.image;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletor.mn.R;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageGridAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	private final int maxSelect = 9;
	Activity activity;
	List<ImageItem> images;
	private int itemSize = 0;
	String mode = "avatar";
	List<ImageItem> selectedItems;
	int columns = 0;
	SelectionCountListener listener;
	/**
	 * Holds each load callback strongly; Picasso keeps only a weak reference to a Target, so an
	 * unreferenced callback could be collected before its image arrives.
	 */
	final Set<Target> loaders = new HashSet<Target>();
	/**
	 * Decided once from the first image's thumbnail file; when false, every cell loads its full
	 * image path instead of its thumbnail.
	 */
	private boolean thumbnailExists = true;

	public ImageGridAdapter(Activity activity, List<ImageItem> images,
			String mode) {
		this.activity = activity;
		this.images = images;
		if (images != null && images.size() > 0
				&& !StringUtil.isEmpty(images.get(0).thumbnailPath)) {
			File thumbnailFile = new File(images.get(0).thumbnailPath);
			if (thumbnailFile.exists()) {
				thumbnailExists = true;
			} else {
				thumbnailExists = false;
			}
		}
		// Integer division runs before rounding: a 1080-pixel-wide display gives (1080 - 4) / 3 =
		// 358 pixels per cell side.
		itemSize = Math.round((ScreenUtil.getDisplay().getWidth() - 4) / 3);

		this.mode = mode;
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> images,
			String mode, List<ImageItem> selectedItems, int columns,
			SelectionCountListener listener) {
		this.activity = activity;
		this.images = images;
		if (images != null && images.size() > 0
				&& !StringUtil.isEmpty(images.get(0).thumbnailPath)) {
			File thumbnailFile = new File(images.get(0).thumbnailPath);
			if (thumbnailFile.exists()) {
				thumbnailExists = true;
			} else {
				thumbnailExists = false;
			}
		}
		itemSize = Math.round((ScreenUtil.getDisplay().getWidth() - 4) / 3);

		this.mode = mode;
		// Only this constructor sets selectedItems, which "photos" mode reads in getView.
		this.selectedItems = selectedItems;
		this.columns = columns;
		this.listener = listener;
	}

	public int getCount() {
		// Starts at 1 for the camera tile, so 5 images give 6 cells and a null list still gives 1.
		int num = 1;
		if (images != null) {
			num += images.size();
		}
		return num;
	}

	public int getItemViewType(int position) {
		// Two view types keep recycled camera and image cells apart, so the holder cast in getView
		// always matches the cell's layout.
		return position == 0 ? 0 : 1;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View rootView = null;
		ImageHolder holder = null;
		ItemViewHolder itemHolder = null;
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case 0:
				holder = new ImageHolder(this);
				convertView = View.inflate(activity,
						R.layout.photo_gridview_item_camera, null);
				holder.imageView = ((ImageView) convertView
						.findViewById(R.id.image));
				convertView.setTag(holder);
				break;
			case 1:
				itemHolder = new ItemViewHolder(this);
				convertView = View.inflate(activity,
						R.layout.photo_gridview_item, null);
				itemHolder.thumbnail = ((ImageView) convertView
						.findViewById(R.id.image));
				itemHolder.container = ((RelativeLayout) convertView
						.findViewById(R.id.image_layout));
				itemHolder.checkBox = ((CheckBox) convertView
						.findViewById(R.id.chechkbox));
				convertView.setTag(itemHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder = (ImageHolder) convertView.getTag();
				break;
			case 1:
				itemHolder = (ItemViewHolder) convertView.getTag();
				break;
			}

		}

		switch (type) {
		case 0:
			// A new listener is attached on each bind and replaces the earlier one on a recycled
			// view.
			holder.imageView.setOnClickListener(new CameraClickListener(this));
			break;
		case 1:
			if ((images != null) && images.size() > 0 && itemHolder != null) {
				Picasso picasso = null;
				String thumbnailPath = null;
				String imagePath = null;

				// Shifted by one because cell 0 is the camera tile.
				thumbnailPath = images.get(position - 1).thumbnailPath;
				imagePath = images.get(position - 1).imagePath;
				itemHolder.thumbnail.setTag(imagePath);

				if (!TextUtils.isEmpty(thumbnailPath)
						|| !TextUtils.isEmpty(imagePath)) {
					boolean isThumbnailPath = false;
					if (!TextUtils.isEmpty(thumbnailPath)) {
						isThumbnailPath = true;
					} else if (!TextUtils.isEmpty(imagePath)) {
						thumbnailPath = imagePath;
					} else {
						break;
					}
					// Falls back to the full image when the first thumbnail was missing at
					// construction.
					if ((isThumbnailPath) && !thumbnailExists)
						thumbnailPath = imagePath;

					PicassoLoadCallback callback = new PicassoLoadCallback(
							this, itemHolder);
					// The tag becomes the path actually loaded and overwrites the image path set
					// above.
					itemHolder.thumbnail.setTag(thumbnailPath);
					loaders.add(callback);
					picasso = Picasso.with(activity);

					// Tagging the request with the activity groups every load from this screen
					// under one Picasso tag.
					picasso.load("file:" + thumbnailPath)
							.resize(itemSize, itemSize).tag(activity)
							.centerCrop().into(callback);

					// The checkbox is hidden and the container is disabled, so only a tap on the
					// image acts.
					if (mode.equals("avatar")) {
						itemHolder.checkBox.setEnabled(false);
						itemHolder.checkBox.setVisibility(View.GONE);
						itemHolder.container.setEnabled(false);
					}

					final String imagePath2 = imagePath;
					itemHolder.thumbnail
							.setOnClickListener(new PhotoClickListener(this,
									imagePath2, position));
					itemHolder.checkBox.setOnClickListener(new SelectionToggleListener(
							this, position, itemHolder));

					if (mode.equals("photos")) {
						// ImageItem keeps Object equality, so a cell shows as selected only if the
						// very same instance held in images is in selectedItems.
						if (selectedItems.contains(images.get(position - 1))) {
							itemHolder.container
									.setBackgroundResource(R.drawable.gallery_select_p);
							itemHolder.checkBox.setChecked(true);
						} else {
							itemHolder.container
									.setBackgroundResource(R.drawable.gallery_select_n);
							itemHolder.checkBox.setChecked(false);
						}
					}
					break;
				} else {
					Log.e(this.tag, "no paths pass in");
					break;
				}
			}

			// Reached only when the guard above fails, because every branch inside it breaks out
			// of the switch first.
			itemHolder.thumbnail.setImageBitmap(null);
		}

		return convertView;
	}
}
