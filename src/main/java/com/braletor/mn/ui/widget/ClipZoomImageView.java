/*
 * Zooms the picture on a double tap. ClipImageDoubleTapListener gets the touches through the
 * gesture detector, and AutoScaleRunnable moves this view's own matrix to the target scale step by
 * step, showing each step with setImageMatrix.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that zooms to doubleTapScale on a double tap and back to baseScale on the next.
 */
public class ClipZoomImageView extends ImageView {

    /**
     * Static, so one value is shared by every instance.
     */
    static float doubleTapScale = 2.0f;
    float baseScale = 1.0f;
    boolean isAutoScaling;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ClipImageDoubleTapListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first; the view's own handling runs only when the
        // detector does not consume it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    float getScale() {
        matrix.getValues(values);
        // Reads only the horizontal scale, since the runnable always scales both axes alike.
        return values[Matrix.MSCALE_X];
    }

    /** Steps the scale by 7% per frame around (x, y) until it reaches the target. */
    static class AutoScaleRunnable implements Runnable {
        private final ClipZoomImageView view;
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        AutoScaleRunnable(ClipZoomImageView view, float targetScale, float x, float y) {
            this.view = view;
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is chosen once and does not change during the run.
            this.step = view.getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            view.matrix.postScale(step, step, x, y);
            float scale = view.getScale();
            // Example: going from 1 toward 2, ten steps give about 1.97 and the loop goes on; the
            // eleventh gives about 2.10, which ends it.
            if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
                view.setImageMatrix(view.matrix);
                view.postDelayed(this, 16L);
            } else {
                // Undoes the overshoot of the last step, so the final scale equals targetScale
                // exactly.
                view.matrix.postScale(targetScale / scale, targetScale / scale, x, y);
                view.setImageMatrix(view.matrix);
                view.isAutoScaling = false;
            }
        }
    }
}
