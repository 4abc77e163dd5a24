/*
 * Drives the pull-to-refresh icon of FriendZoneActivity: onDrag moves and spins the icon while the
 * user pulls, and release, startBounce and startRebound run this object as an Animation on the
 * same icon. All entry points call initPositions first, so bounds are computed once the icon has a
 * size. currentY is shared between manual dragging and the animation frames, and the rebound mode
 * (spin then slide up, or slide up only) is chosen from where currentY sits relative to maxY.
 */
package com.braletor.friendzone.ui;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsoluteLayout;
import com.braletor.mn.R;
import com.braletor.mn.util.DensityUtil;

class PullReboundAnimation extends Animation {
    final FriendZoneActivity activity;
    int offsetDelta;
    private float currentY;
    private float lastTime;
    private float maxY;
    private boolean reversed;
    private float minY;
    private float centerX;
    private float centerY;

    /**
     * maxY of -1 marks the bounds as not yet computed, which initPositions checks.
     */
    PullReboundAnimation(FriendZoneActivity aActivity) {
        activity = aActivity;
        maxY = -1;
        currentY = 0;
    }

    /**
     * Moves the icon by half the drag distance, upward for a positive delta, and rotates it by the
     * delta scaled per degree.
     */
    public void onDrag(float delta) {
        activity.refreshIcon.clearAnimation();
        initPositions();
        currentY -= delta / 2;
        // Only the lower bound is stored back; the upper bound limits the drawn position alone
        float y = currentY;
        if (y < minY) {
            y = minY;
            currentY = minY;
        }
        if (y > maxY) {
            y = maxY;
        }
        // Once pinned at maxY the icon spins slower, 2 degrees per unit of delta instead of 5; a
        // delta of 3 gives 6 degrees rather than 15.
        float rotationAngle = (y == maxY) ? delta * 2 : delta * 5;
        Matrix matrix = activity.refreshIcon.getImageMatrix();
        matrix.postRotate(rotationAngle, centerX, centerY);
        activity.refreshIcon.setImageMatrix(matrix);
        activity.refreshIcon.setImageResource(R.drawable.st_default_icon);
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) activity.refreshIcon.getLayoutParams();
        layoutParams.y = (int) y;
        activity.refreshIcon.setLayoutParams(layoutParams);
        activity.refreshIcon.invalidate();
    }

    /**
     * Sets currentY past maxY so startRebound always picks the long spinning run, and snaps the
     * icon to maxY first.
     */
    public void release() {
        initPositions();
        currentY = maxY + 20f;
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) activity.refreshIcon.getLayoutParams();
        layoutParams.y = (int) maxY;
        activity.refreshIcon.setLayoutParams(layoutParams);
        startRebound();
    }

    /**
     * Only bounces when the icon has been pulled down to at least maxY.
     */
    public void startBounce() {
        initPositions();
        if (currentY < maxY) {
            return;
        }
        activity.refreshIcon.clearAnimation();
        activity.refreshIcon.startAnimation(this);
        setDuration(1200);
        reversed = false;
    }

    /**
     * Pulled far enough: a 20000 ms run that spins, then slides up in its final 600 ms; otherwise
     * a 600 ms slide up only.
     */
    public void startRebound() {
        initPositions();
        activity.refreshIcon.clearAnimation();
        activity.refreshIcon.startAnimation(this);
        if (currentY >= maxY) {
            setDuration(20000);
            reversed = false;
        } else {
            setDuration(600);
            reversed = true;
        }
    }

    // Computes the icon's bounds lazily, once the view has been measured
    private void initPositions() {
        // centerY below 0.1 means the icon had zero height when measured, so the bounds are
        // retried; with a height of 40, minY is -43, just above the top edge.
        if (maxY == -1 || centerY < 0.1) {
            maxY = DensityUtil.dipToPx(activity.context, 20.0f);
            centerX = activity.refreshIcon.getWidth() / 2;
            centerY = activity.refreshIcon.getHeight() / 2;
            minY = -centerY * 2 - 3;
            currentY = minY;
        }
    }

    @Override
    protected void applyTransformation(float transformTime, Transformation transformation) {
        // Elapsed milliseconds since the previous frame; frames under 2 ms apart are skipped so
        // tiny steps do not accumulate.
        float deltaTime = (transformTime - lastTime) * getDuration();
        if (deltaTime < 2) {
            return;
        }
        this.lastTime = transformTime;
        activity.refreshIcon.setImageResource(R.drawable.st_default_icon);
        // Each frame slides up by a quarter of the elapsed milliseconds, so a 600 ms window lifts
        // the icon about 150 px; a 16 ms frame otherwise spins it 6.4 degrees.
        if (getDuration() * transformTime >= getDuration() - 600 || reversed) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) activity.refreshIcon.getLayoutParams();
            currentY = layoutParams.y - deltaTime / 4;
            layoutParams.y = (int) currentY;
            activity.refreshIcon.setLayoutParams(layoutParams);
        } else {
            Matrix matrix = activity.refreshIcon.getImageMatrix();
            matrix.postRotate(deltaTime / 2.5f, centerX, centerY);
            activity.refreshIcon.setImageMatrix(matrix);
        }
        activity.refreshIcon.invalidate();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.lastTime = 0;
        this.currentY = maxY;
    }
}
