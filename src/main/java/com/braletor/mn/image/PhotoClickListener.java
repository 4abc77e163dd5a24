/*
 * Handles a tap on one ImageGridAdapter photo, branching on the adapter's mode string. In "avatar"
 * mode it passes the tapped path to ImageCliperActivity under request code 1007 and closes the
 * grid activity. In any other mode it opens PhotoPreviewActivity with the whole image list and the
 * tapped index under request code 1003. Both activities are started from
 * MiniApplication.getCurrentActivity(), so that activity, not the grid's, receives the result.
 */
package com.braletor.mn.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.friendzone.ui.ImageCliperActivity;
import com.braletor.friendzone.ui.PhotoPreviewActivity;

import java.io.Serializable;

class PhotoClickListener implements View.OnClickListener {
	final ImageGridAdapter owner;

	final String imagePath;
	final int position;

	PhotoClickListener(ImageGridAdapter adapter, final String imagePath, final int position) {
		this.owner = adapter;
		this.imagePath = imagePath;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.mode.equals("avatar")) {
			Intent intent = new Intent(owner.activity,
					ImageCliperActivity.class);
			intent.putExtra("avatar", imagePath);
			MiniApplication.getCurrentActivity().startActivityForResult(intent,
					1007);
			// The grid activity closes right after starting the cropper, so the crop result goes
			// to the caller through MiniApplication.getCurrentActivity().
			owner.activity.finish();
		} else {
			Intent intent = new Intent(owner.activity,
					PhotoPreviewActivity.class);
			Bundle bundle = new Bundle();
			// owner.images must be a List implementation that is Serializable at runtime, such as
			// ArrayList, or this cast throws ClassCastException.
			bundle.putSerializable("photosList", (Serializable) owner.images);
			// Grid positions run one ahead of list indexes here, as in SelectionToggleListener, so
			// a tap at position 3 previews images[2].
			bundle.putInt("select_item", position - 1);
			bundle.putString("entrance", "albumItemShow");
			intent.putExtras(bundle);
			MiniApplication.getCurrentActivity().startActivityForResult(intent,
					1003);
		}
	}
}
