/*
 * Draws an image view clipped to a rounded rectangle covering the whole view. The clip path is
 * rebuilt on every draw from the current size and the radius given to setRadius.
 */
package com.braletor.mn.ui.widget.shapeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rectangle with rounded corners.
 */
public class RoundRectImageView extends ImageView {
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Zero until setRadius is called, which gives square corners.
     */
    private float radius;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** The bitmap shown now, if any; rows call it before they drop the image on rebinding. */
    public Bitmap getRecycleBitmap() {
        Drawable drawable = getDrawable();
        // Null when there is no drawable or when it is not a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring confines the clip to the image drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
