/*
 * Turns pinch gestures into zoom on a ClipTouchImageView. The start of a pinch switches the view
 * to ZOOM. Each scale step applies the detector's factor around the focus point and notifies
 * matrixChangeListener. When the pinch ends, the state returns to NONE, and a zoom outside
 * minZoom..maxZoom is animated back to the nearest bound around the view centre by posting a
 * DoubleTapZoom.
 */
package com.braletor.mn.ui.widget;

import android.view.ScaleGestureDetector;

class ClipImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ClipTouchImageView imageView;

    ClipImageScaleListener(ClipTouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Setting ZOOM here stops the touch listener's drag branch from also panning the image
        // while two fingers move.
        imageView.setState(ClipTouchImageView.State.ZOOM);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        imageView.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        if (imageView.matrixChangeListener != null)
            imageView.matrixChangeListener.onMatrixChanged();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        imageView.setState(ClipTouchImageView.State.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = imageView.currentZoom;
        // Example: with maxZoom 3, a pinch ending at 3.4 animates back to 3; one ending at 2.5
        // posts nothing and keeps the zoom.
        if (imageView.currentZoom > imageView.maxZoom) {
            targetZoom = imageView.maxZoom;
            animateToZoomBoundary = true;
        } else if (imageView.currentZoom < imageView.minZoom) {
            targetZoom = imageView.minZoom;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            ClipTouchImageView.DoubleTapZoom doubleTap = new ClipTouchImageView.DoubleTapZoom(imageView,
                    targetZoom,
                    imageView.viewWidth / 2,
                    imageView.viewHeight / 2, true);
            // The correction is posted as an animation step rather than applied at once, so the
            // snap back to the bound is animated.
            imageView.compatPostOnAnimation(doubleTap);
        }
    }

}
