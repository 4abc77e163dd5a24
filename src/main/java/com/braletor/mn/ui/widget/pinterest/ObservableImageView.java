/*
 * An ImageView that calls its ImageLoadCallback with itself after every onDraw, so the listener
 * runs on each redraw, not only once per image. Only one listener is held: setting another
 * replaces it, and null turns the calls off.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells its ImageLoadCallback each time it has drawn.
 */
public class ObservableImageView extends ImageView {

    private ImageLoadCallback drawListener;

    public ObservableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawListener(ImageLoadCallback listener) {
        drawListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onImageLoaded(this);
        }
    }
}
