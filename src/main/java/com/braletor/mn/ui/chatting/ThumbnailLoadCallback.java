/*
 * Receives a Picasso thumbnail load started by SelfImageItem. On success it saves the bitmap to
 * ImageCacheManager under the entry's key when MiniCore is enabled, then shows it in the holder's
 * image view.
 */
package com.braletor.mn.ui.chatting;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ThumbnailLoadCallback implements Target {
    final ImageChattingHolder holder;
    final CachedImageInfo info;
    final SelfImageItem item;

    ThumbnailLoadCallback(SelfImageItem item, CachedImageInfo info, ImageChattingHolder holder) {
        this.item = item;
        this.info = info;
        this.holder = holder;
    }

    /**
     * On failure nothing changes, so the view keeps whatever bindView set.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        final MiniCore core = MiniCore.requireInstance();
        if (core.isEnabled()) {
            ImageCacheManager.getInstance().saveBitmap(bitmap, true, info.getKey(), info);
        }
        // The bitmap is shown even when the core is disabled and nothing was saved.
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
