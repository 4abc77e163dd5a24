/*
 * Handles touches on a ClipTouchImageView. Each event is first fed to the view's scale and gesture
 * detectors. Then, unless the view is zooming, a down starts a DRAG, each move translates the
 * image matrix by the finger's delta, and an up returns to NONE. Without free drag, each delta is
 * first limited by getFixDragTranslation against the view and image size, and fixTranslation runs
 * afterwards. Finally the matrix is set on the view, the user's touch listener and the matrix
 * change listener are called, and the event is always consumed.
 */
package com.braletor.mn.ui.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ClipImageTouchListener implements View.OnTouchListener {

    final ClipTouchImageView imageView;

    private PointF lastPoint;

    ClipImageTouchListener(ClipTouchImageView imageView) {
        this.imageView = imageView;
        lastPoint = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detectors run first so that a pinch can switch the state to ZOOM before the drag
        // logic below reads it.
        imageView.scaleDetector.onTouchEvent(event);
        imageView.gestureDetector.onTouchEvent(event);

        PointF curPoint = new PointF(event.getX(), event.getY());

        // In ZOOM or any other state, drag handling is skipped, so finger movement during a pinch
        // does not also pan the image.
        if (imageView.state == ClipTouchImageView.State.NONE
                || imageView.state == ClipTouchImageView.State.DRAG
                || imageView.state == ClipTouchImageView.State.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording the down point gives the first move a reference for its delta.
                    lastPoint.set(curPoint);
                    if (imageView.touchDownListener != null) {
                        imageView.touchDownListener.onTouchDown();
                    }
                    imageView.setState(ClipTouchImageView.State.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (imageView.state == ClipTouchImageView.State.DRAG) {
                        float deltaX;
                        float deltaY;
                        if (imageView.freeDragEnabled) {
                            deltaX = curPoint.x - lastPoint.x;
                            deltaY = curPoint.y - lastPoint.y;
                            imageView.matrix.postTranslate(deltaX, deltaY);
                            // lastPoint moves with each event, so every delta is measured from the
                            // previous event rather than from the down point.
                            lastPoint.set(curPoint.x, curPoint.y);
                        } else {
                            deltaX = curPoint.x - lastPoint.x;
                            deltaY = curPoint.y - lastPoint.y;
                            // Example: a 30 px move is passed through getFixDragTranslation with
                            // the view and image widths, which may reduce it before it is applied.
                            float fixTransX = imageView.getFixDragTranslation(deltaX, imageView.viewWidth,
                                    imageView.getImageWidth());
                            float fixTransY = imageView.getFixDragTranslation(deltaY, imageView.viewHeight,
                                    imageView.getImageHeight());
                            imageView.matrix.postTranslate(fixTransX, fixTransY);
                            imageView.fixTranslation();
                            lastPoint.set(curPoint.x, curPoint.y);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                // A pointer going up also ends the drag, so a following move must begin with a new
                // down.
                case MotionEvent.ACTION_POINTER_UP:
                    imageView.setState(ClipTouchImageView.State.NONE);
                    break;
            }
        }

        // The matrix is set on every event, including ones that changed nothing, so the view
        // always shows the latest translation or zoom.
        imageView.setImageMatrix(imageView.matrix);

        // perform the user specified OnTouchListener
        if (imageView.userTouchListener != null)
            imageView.userTouchListener.onTouch(v, event);
        if (imageView.matrixChangeListener != null)
            imageView.matrixChangeListener.onMatrixChanged();
        // Returning true keeps the rest of the gesture's events coming to this listener.
        return true;
    }

}
