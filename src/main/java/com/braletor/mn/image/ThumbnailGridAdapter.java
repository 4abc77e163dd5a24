/*
 * Supplies a grid of ImageItem images, with getCount following the list size (0 when the list is
 * null). getView reuses cells through a GridItemHolder kept in the view tag and loads each cell
 * with Picasso from a local file path. A thumbnail that decodes is shown at its own size. When
 * there is no thumbnail path, or the thumbnail file fails to decode, the full image is shown,
 * scaled to 256 by 256. Each cell with a path gets a click listener that does nothing.
 */
package com.braletor.mn.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbnailGridAdapter extends BaseAdapter {
	
	private SelectionListener selectionListener = null;
	final String logTag = getClass().getSimpleName();

	Activity activity;
	List<ImageItem> images; // 图片数据集合

	Map<String, String> pathMap = new HashMap<String, String>();

	private int selectedCount = 0;
	private Handler handler;

	/**
	 * 图片选择适配器
	 */
	public ThumbnailGridAdapter(Activity activity, List<ImageItem> list, Handler handler) {

		this.activity = activity;
		this.images = list;
		this.handler = handler;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public int getCount() {

		if (images != null) {
			return images.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell is inflated only when there is no recycled view to reuse; a recycled view
		// already carries its holder in its tag.
		GridItemHolder holder = null;
		if (convertView == null) {
			holder = new GridItemHolder(this);
			convertView = View.inflate(activity, 2130903141, null);
			holder.imageView = (ImageView) convertView.findViewById(2131492878);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		ImageItem item = images.get(position);
		// The ImageView is tagged with the full image path, even when the thumbnail is the one
		// that gets displayed.
		holder.imageView.setTag(item.imagePath);

		if (TextUtils.isEmpty(item.thumbnailPath) && TextUtils.isEmpty(item.imagePath)) {

			Log.e(logTag, "no paths pass in");
		} else {

			String imgPathForPicasso = null;
			boolean isThumbnail = false;
			// A non-empty thumbnail path is preferred over the full image path.
			if (!TextUtils.isEmpty(item.thumbnailPath)) {

				isThumbnail = true;
				imgPathForPicasso = item.thumbnailPath;
			} else if (!TextUtils.isEmpty(item.imagePath)) {

				isThumbnail = false;
				imgPathForPicasso = item.imagePath;
			} else {
				return convertView;
			}

			if (isThumbnail) {
				// a thumbnail that cannot be decoded falls back to the full image
				Bitmap bitMap = BitmapFactory.decodeFile(item.thumbnailPath);
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded, and that case falls back to the full image.
				if (bitMap == null) {
					Picasso.with(activity).load("file:" + item.imagePath).tag(activity)
							.resize(256, 256)
							.into(holder.imageView);
				} else {
					// The decoded bitmap only shows that the thumbnail is readable, so it is
					// recycled at once, and Picasso decodes the file again for display.
					bitMap.recycle();
					// The "file:" prefix makes Picasso read a local file, and tag(activity) groups
					// the request so it can be paused or cancelled with the other requests for
					// this activity.
					Picasso.with(activity).load("file:" + imgPathForPicasso).tag(activity).into(holder.imageView);
				}

			} else {
				Picasso.with(activity).load("file:" + imgPathForPicasso).tag(activity)
						.resize(256, 256)
						.into(holder.imageView);
			}

			if (item.isSelected) {
			}
			holder.imageView.setOnClickListener(new NoOpClickListener(this));

		}

		return convertView;
	}

}
