package com.braletor.mn.animation.reveal;

import android.view.View;

/**
 * The view a reveal uncovers and the circle's centre, in its Revealable layout's coordinates.
 */
public class RevealPoint {
    public final int centerX;
    public final int centerY;
    private final View target;

    public RevealPoint(View target, int centerX, int centerY) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public View getTarget() {
        return target;
    }
}
