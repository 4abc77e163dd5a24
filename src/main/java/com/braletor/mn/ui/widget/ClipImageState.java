/*
 * Holds a snapshot of a ClipTouchImageView's scale, x and y translation and ScaleType, together
 * with the view it belongs to; the constructor sets every field.
 */
package com.braletor.mn.ui.widget;

import android.widget.ImageView;

class ClipImageState {

    public float scale;
    public float translateX;
    public float translateY;

    public ImageView.ScaleType scaleType;

    final ClipTouchImageView imageView;

    public ClipImageState(ClipTouchImageView imageView, float scale, float translateX, float translateY, ImageView.ScaleType scaleType) {
        this.imageView = imageView;
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleType = scaleType;
    }

}
