/*
 * Runs when an image loads: it detaches the draw listener from an ObservableImageView, then, for a
 * vertical fan, resets the content's minimum height to the header plus 87% of both images'
 * heights, and finally asks the view to refresh its layout. With a header of 80 and images of 240
 * and 160, the minimum is 80 + 348 = 428.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.widget.ImageView;

import com.braletor.mn.util.FanAnimationUtil.FanUtilParams;

class VerticalImageLoadCallback implements ImageLoadCallback
{
    final AdapterEmptyView view;
    final AdapterEmptyView parent;
    
    @Override
    public void onImageLoaded(final ImageView imageView) {
        if (imageView instanceof ObservableImageView) {
            ((ObservableImageView)imageView).setOnDrawListener(null);
        }
        if (this.view.fanParams != null && this.view.fanParams.getOrientation() == FanUtilParams.Orientation.VERTICAL) {
            this.view.contentLayout.setMinimumHeight(this.view.header.getMeasuredHeight() + (int)(0.87f * (this.view.firstImage.getMeasuredHeight() + this.view.secondImage.getMeasuredHeight())));
        }
        this.view.refreshLayout();
    }
    
    VerticalImageLoadCallback(final AdapterEmptyView view, final AdapterEmptyView parent) {
        this.view = view;
        this.parent = parent;
    }
}
