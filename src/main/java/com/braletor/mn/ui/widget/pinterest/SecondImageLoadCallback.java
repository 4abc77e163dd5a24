/*
 * After the second image loads, stops listening for its draws and asks the empty view to recompute
 * its height, but only once the first image has a measured height; FirstImageLoadCallback handles
 * the mirror case.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.widget.ImageView;

class SecondImageLoadCallback implements ImageLoadCallback
{
    final AdapterEmptyView view;
    final AdapterEmptyView parent;
    
    @Override
    public void onImageLoaded(final ImageView imageView) {
        this.view.secondImage.setOnDrawListener(null);
        if (this.view.firstImage.getMeasuredHeight() > 0) {
            this.view.updateHeight();
        }
    }
    
    SecondImageLoadCallback(final AdapterEmptyView view, final AdapterEmptyView parent) {
        this.view = view;
        this.parent = parent;
    }
}
