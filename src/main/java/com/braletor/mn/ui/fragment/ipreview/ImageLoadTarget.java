/*
 * Receives Picasso's asynchronous load for EnlargeFragment. It clears the image view when loading
 * starts, and on success shows the bitmap and drops the view's background. On success or failure
 * alike, it removes itself from the fragment's pendingTargets set.
 */
package com.braletor.mn.ui.fragment.ipreview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.ui.widget.ClipTouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageLoadTarget implements Target {
    private ClipTouchImageView imageView;

    final EnlargeFragment fragment;

    public ImageLoadTarget(EnlargeFragment fragment, ClipTouchImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.imageView.setImageBitmap(bitmap);
        this.imageView.setBackgroundDrawable(null);
        this.fragment.pendingTargets.remove(this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        this.fragment.pendingTargets.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        this.imageView.setImageBitmap(null);
    }
}
