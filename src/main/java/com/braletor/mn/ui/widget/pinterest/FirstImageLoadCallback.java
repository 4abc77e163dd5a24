/*
 * After the first image loads, stops listening for its draws and asks the empty view to recompute
 * its height, but only once the second image has a measured height; SecondImageLoadCallback
 * handles the mirror case.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.widget.ImageView;

class FirstImageLoadCallback implements ImageLoadCallback
{
    final AdapterEmptyView view;
    final AdapterEmptyView parent;
    
    @Override
    public void onImageLoaded(final ImageView imageView) {
        this.view.firstImage.setOnDrawListener(null);
        if (this.view.secondImage.getMeasuredHeight() > 0) {
            this.view.updateHeight();
        }
    }
    
    FirstImageLoadCallback(final AdapterEmptyView view, final AdapterEmptyView parent) {
        this.view = view;
        this.parent = parent;
    }
}
