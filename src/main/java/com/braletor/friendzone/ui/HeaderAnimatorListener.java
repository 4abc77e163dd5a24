/*
 * Passes each frame of an integer animation to the owner as the header offset.
 */
package com.braletor.friendzone.ui;

import com.nineoldandroids.animation.ValueAnimator;

class HeaderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ActionBarAdapter owner;

    HeaderAnimatorListener(ActionBarAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes an animator built with int values; any other value type throws
        // ClassCastException.
        int value = (Integer) animation.getAnimatedValue();
        owner.setHeaderOffset(value);
    }
}
