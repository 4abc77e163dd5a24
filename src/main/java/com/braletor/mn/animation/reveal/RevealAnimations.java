package com.braletor.mn.animation.reveal;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds circular reveals.
 */
public class RevealAnimations {

    /**
     * Reveals the content of a Revealable layout (its first child) in a circle around
     * (centerX, centerY), growing from startRadius to endRadius.
     */
    public static RevealAnimator createCircularReveal(View layout, int centerX, int centerY,
            float startRadius, float endRadius) {
        Revealable revealable = (Revealable) layout;
        revealable.attachRevealPoint(new RevealPoint(((ViewGroup) layout).getChildAt(0), centerX, centerY));
        return new RevealAnimator(revealable, startRadius, endRadius);
    }
}
