/*
 * Shows a drawable through one shared Matrix that touch gestures pan and zoom, and can cut the
 * centred square out of the result. fitImageToView resets the matrix whenever the bitmap or the
 * view size changes. scaleImage multiplies the zoom within limits around a focus point, then calls
 * fixTranslation to pull the picture back over the frame. A double tap hands a DoubleTapZoom
 * runnable to the animation loop, which calls scaleImage once per frame and writes the matrix to
 * the view, while the state field blocks another double-tap zoom.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that pans and zooms its picture by touch. With a horizontal padding it keeps the
 * picture over the centred square that clip() cuts out.
 */
public class ClipTouchImageView extends ImageView {

    public enum State {NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM}

    interface TouchDownListener {
        void onTouchDown();
    }

    interface MatrixChangeListener {
        void onMatrixChanged();
    }

    State state = State.NONE;
    /**
     * scaleImage and fixTranslation change this without showing it, so a caller must pass it to
     * setImageMatrix afterwards.
     */
    Matrix matrix = new Matrix();
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    TouchDownListener touchDownListener;
    MatrixChangeListener matrixChangeListener;
    OnTouchListener userTouchListener;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    boolean freeDragEnabled = true;
    /**
     * Zoom relative to the fitted picture: 1 right after fitImageToView, and kept between minZoom
     * and maxZoom by scaleImage.
     */
    float currentZoom = 1f;
    float minZoom = 1f;
    float maxZoom = 3f;
    int viewWidth;
    int viewHeight;
    private int horizontalPadding;
    /**
     * Scratch buffer for Matrix.getValues, overwritten by every getImageWidth, getImageHeight and
     * fixTranslation call.
     */
    private final float[] values = new float[9];

    public ClipTouchImageView(Context context) {
        this(context, null);
    }

    public ClipTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ClipImageScaleListener(this));
        gestureDetector = new GestureDetector(context, new TapListener());
        // super is called directly because the overridden setOnTouchListener below only stores its
        // argument, so this internal listener stays installed.
        super.setOnTouchListener(new ClipImageTouchListener(this));
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        userTouchListener = l;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener l) {
        doubleTapListener = l;
    }

    public void setIsCanDRAGOut(boolean canDragOut) {
        freeDragEnabled = canDragOut;
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    void setState(State state) {
        this.state = state;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    private int clipSize() {
        return viewWidth - 2 * horizontalPadding;
    }

    /** Centres the picture: it fits the view, or covers the clip square when there is padding. */
    private void fitImageToView() {
        Drawable d = getDrawable();
        // Nothing can be fitted before the first size pass or without a drawable of known width.
        if (d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float bw = d.getIntrinsicWidth();
        float bh = d.getIntrinsicHeight();
        // Example: a 600x400 bitmap with a 300 px clip square takes max(0.5, 0.75) = 0.75, giving
        // 450x300, which covers the square. With no padding in a 300x500 view it takes min(0.5,
        // 1.25) = 0.5, so the whole picture shows.
        float scale = horizontalPadding > 0
                ? Math.max(clipSize() / bw, clipSize() / bh)
                : Math.min(viewWidth / bw, viewHeight / bh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - bw * scale) / 2, (viewHeight - bh * scale) / 2);
        // A fresh fit restarts the zoom count, so earlier zoom does not carry over to a new bitmap
        // or size.
        currentZoom = 1f;
        setImageMatrix(matrix);
    }

    float getImageWidth() {
        matrix.getValues(values);
        return getDrawable() == null ? 0 : values[Matrix.MSCALE_X] * getDrawable().getIntrinsicWidth();
    }

    float getImageHeight() {
        matrix.getValues(values);
        return getDrawable() == null ? 0 : values[Matrix.MSCALE_Y] * getDrawable().getIntrinsicHeight();
    }

    float getFixDragTranslation(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /** Keeps the picture over the frame: the clip square, or the whole view. */
    void fixTranslation() {
        matrix.getValues(values);
        // With padding the vertical frame is the clip square centred in the view; otherwise it is
        // the full view height.
        float top = horizontalPadding > 0 ? (viewHeight - clipSize()) / 2f : 0;
        float height = horizontalPadding > 0 ? clipSize() : viewHeight;
        float dx = fixTrans(values[Matrix.MTRANS_X], horizontalPadding, viewWidth - 2 * horizontalPadding, getImageWidth());
        float dy = fixTrans(values[Matrix.MTRANS_Y], top, height, getImageHeight());
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
        }
    }

    private float fixTrans(float trans, float start, float length, float content) {
        float min;
        float max;
        // A picture smaller than the frame may move only inside it, and a larger one must cover
        // it. Example: start 40, length 400 and content 500 give min -60 and max 40, so a
        // translation of -100 returns a shift of +40.
        if (content <= length) {
            min = start;
            max = start + length - content;
        } else {
            min = start + length - content;
            max = start;
        }
        if (trans < min) return min - trans;
        if (trans > max) return max - trans;
        return 0;
    }

    void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        // stretchImageToSuper widens the range to 75% of minZoom and 125% of maxZoom.
        float lower = stretchImageToSuper ? minZoom * 0.75f : minZoom;
        float upper = stretchImageToSuper ? maxZoom * 1.25f : maxZoom;
        float origScale = currentZoom;
        currentZoom *= deltaScale;
        // Clamping rewrites deltaScale so the matrix gets only the part of the step still allowed.
        // Example: zoom 2, delta 2 and maxZoom 3 give 4, which is clamped to 3, so the matrix
        // scales by 1.5.
        if (currentZoom > upper) {
            currentZoom = upper;
            deltaScale = upper / origScale;
        } else if (currentZoom < lower) {
            currentZoom = lower;
            deltaScale = lower / origScale;
        }
        matrix.postScale(deltaScale, deltaScale, focusX, focusY);
        // Zooming out around an off-centre point can leave gaps at the frame's edges;
        // fixTranslation closes them.
        fixTranslation();
    }

    void compatPostOnAnimation(Runnable runnable) {
        ViewCompat.postOnAnimation(this, runnable);
    }

    /** Cuts the clip square out of what the view shows. */
    public Bitmap clip() {
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        int size = clipSize();
        // The square starts at horizontalPadding and is centred vertically. Its size must be
        // positive and no taller than the view for the crop to succeed.
        return Bitmap.createBitmap(shown, horizontalPadding, (getHeight() - size) / 2, size, size);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Without a double-tap listener, a confirmed single tap counts as a click of the view.
            return doubleTapListener != null ? doubleTapListener.onSingleTapConfirmed(e) : performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap(e);
            }
            if (state == State.NONE) {
                // Any zoom other than exactly minZoom goes back to minZoom. The check for NONE
                // means taps during a drag or a running animation start nothing.
                float target = currentZoom == minZoom ? maxZoom : minZoom;
                compatPostOnAnimation(new DoubleTapZoom(ClipTouchImageView.this, target, e.getX(), e.getY(), false));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            performLongClick();
        }
    }

    /** Animates the zoom to a target around a focus point over 300 ms. */
    static class DoubleTapZoom implements Runnable {
        private final ClipTouchImageView view;
        /**
         * Captured when the runnable is built, so the 300 ms count starts at the double tap rather
         * than at the first frame.
         */
        private final long startTime = SystemClock.uptimeMillis();
        private final float startZoom;
        private final float targetZoom;
        private final float focusX;
        private final float focusY;
        private final boolean stretch;

        DoubleTapZoom(ClipTouchImageView view, float targetZoom, float focusX, float focusY, boolean stretch) {
            this.view = view;
            this.startZoom = view.currentZoom;
            this.targetZoom = targetZoom;
            this.focusX = focusX;
            this.focusY = focusY;
            this.stretch = stretch;
            // Set here so that onDoubleTap ignores further taps until run() resets the state to
            // NONE.
            view.setState(State.ANIMATE_ZOOM);
        }

        @Override
        public void run() {
            // t grows linearly from 0 to 1 over 300 ms, and the zoom follows it from startZoom to
            // targetZoom.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 300f);
            float zoom = startZoom + t * (targetZoom - startZoom);
            // Dividing by the current zoom turns the wanted absolute zoom into the step that
            // scaleImage multiplies by. Example: at zoom 1.5, heading for 2, the step is 2/1.5,
            // about 1.33.
            view.scaleImage(zoom / view.currentZoom, focusX, focusY, stretch);
            view.setImageMatrix(view.matrix);
            // Reposts itself every frame until t reaches 1, and only then gives the state back.
            if (t < 1f) {
                view.compatPostOnAnimation(this);
            } else {
                view.setState(State.NONE);
            }
        }
    }
}
