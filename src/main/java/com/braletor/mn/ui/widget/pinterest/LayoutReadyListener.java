/*
 * One-shot layout listener: on the first global layout it unregisters itself, then, for a vertical
 * fan, sets the content's minimum height to the header height plus 87% of the two images' combined
 * height. Example: a header of 100 and images of 300 and 200 give 100 + 435 = 535.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.ViewTreeObserver;

import com.braletor.mn.util.FanAnimationUtil.FanUtilParams;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AdapterEmptyView view;
    final AdapterEmptyView parent;
    
    @Override
    public void onGlobalLayout() {
        this.view.getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.view.fanParams != null && this.view.fanParams.getOrientation() == FanUtilParams.Orientation.VERTICAL) {
            this.view.contentLayout.setMinimumHeight(this.view.header.getMeasuredHeight() + (int)(0.87f * (this.view.firstImage.getMeasuredHeight() + this.view.secondImage.getMeasuredHeight())));
        }
    }
    
    LayoutReadyListener(final AdapterEmptyView view, final AdapterEmptyView parent) {
        this.view = view;
        this.parent = parent;
    }
}
