/*
 * Picasso target for a location message's map image. Once loaded, the bitmap is saved through
 * ImageStore and its path is written into the message record found by rowId. The target removes
 * itself from the owning listener's pendingTargets on success or failure, releasing that strong
 * reference.
 */
package com.braletor.mn.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.appinfo.ImageStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class LocationLoadTarget implements Target {
	public long rowId;
	final ChatSocketListener owner;

	public LocationLoadTarget(ChatSocketListener owner,long id) {
		this.owner = owner;
		this.rowId = id;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		MsgDbRecord record = MiniCore
				.getAccountStorage().getMessageStorage().getByMsgId(rowId);
		// When account storage is disabled, the bitmap is dropped and the record stays unchanged.
		if (MiniCore.getAccountStorage().isEnabled()) {
			String mapPath = ImageStore.saveBitmap(
					bitmap, bitmap.getHeight(),
					bitmap.getWidth(), 100, false);
			record.setImgPath(mapPath);
			MiniCore.getAccountStorage().getMessageStorage()
					.updateByMsgId(record.getMsgId(), record);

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
