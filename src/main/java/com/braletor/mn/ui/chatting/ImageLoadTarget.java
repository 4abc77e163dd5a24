/*
 * Receives one Picasso load for an image message. It saves the bitmap to the image cache when
 * account storage is ready, draws it only if the view still holds the same URL, and removes itself
 * from the owner's activeTargets on success or failure. The URL is captured from the view's tag at
 * construction, so bindView must set that tag before creating the target.
 */
package com.braletor.mn.ui.chatting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageLoadTarget implements Target {
    public CachedImageInfo imageInfo;
    public ImageView imageView;
    final ImageChattingItem owner;
    private final Object loadTag;

    public ImageLoadTarget(ImageChattingItem owner, ImageView imageView, CachedImageInfo info) {
        this.owner = owner;
        this.imageView = imageView;
        this.imageInfo = info;
        this.loadTag = imageView.getTag();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        if (MiniCore.getAccountStorage().isReady()) {
            // The save happens even if the view has since been rebound, so the cache still gets
            // the image.
            ImageCacheManager.getInstance().saveBitmap(bitmap, true, this.imageInfo.getKey(), this.imageInfo);
        }
        // Draws only while the view's tag still holds the http URL it held when this load was
        // created. A view rebound to another message keeps its own image.
        if (this.imageView.getTag() != null && String.valueOf(this.imageView.getTag()).startsWith("http")
                && this.imageView.getTag().equals(this.loadTag)) {
            this.imageView.setImageBitmap(bitmap);
        }
        this.owner.activeTargets.remove(this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // Dropping the reference on failure too means no target stays in the set after its load
        // ends.
        this.owner.activeTargets.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable startDrawable) {
        // While the load is pending, the view shows a fixed placeholder resource.
        this.imageView.setImageBitmap(BitmapFactory.decodeResource(AppContext.getContext().getResources(), 2130837575));
    }
}
