package com.braletor.mn.booter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.appinfo.ImageStore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Saves the downloaded map image of a location message and points its row at the saved file.
 */
class ThumbnailLocationImageTarget implements Target {

    final NotifyReceiver.NotifyService service;
    final MsgDbRecord record;

    ThumbnailLocationImageTarget(NotifyReceiver.NotifyService service, MsgDbRecord record) {
        this.service = service;
        this.record = record;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (MiniCore.getAccountStorage().isEnabled()) {
            record.setImgPath(ImageStore.saveBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth(), 100, false));
            MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(record.getMsgId(), record);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
