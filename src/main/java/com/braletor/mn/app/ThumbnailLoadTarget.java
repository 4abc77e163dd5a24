/*
 * Picasso target that saves a downloaded image into the ImageCacheManager entry identified by
 * thumbId. It then drops itself from the owner's pendingTargets, whether the load succeeded or
 * failed.
 */
package com.braletor.mn.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.modelimage.ImageCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ThumbnailLoadTarget implements Target {
	public long thumbId;
	final ChatSocketListener owner;

	public ThumbnailLoadTarget(ChatSocketListener owner,long id) {
		this.owner = owner;
		this.thumbId = id;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		if (MiniCore.getAccountStorage().isEnabled()) {
			// This save is skipped when account storage is disabled, leaving the cache entry
			// without its bitmap.
			ImageCacheManager.getInstance().saveBitmap(bitmap,true,thumbId,ImageCacheManager.getInstance().getImageInfo(thumbId));
		}
		owner.pendingTargets.remove(this);
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {
		owner.pendingTargets.remove(this);
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {

	}

}
