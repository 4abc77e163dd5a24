package com.braletor.mn.animation.reveal;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A layout that draws its reveal target clipped to a growing circle while a reveal runs.
 */
public interface Revealable {
    void onRevealStart(Animator animator);

    void onRevealEnd(Animator animator);

    void onRevealCancel(Animator animator);

    void setRevealRadius(float radius);

    float getRevealRadius();

    void onRevealUpdate(ValueAnimator animation);

    void attachRevealPoint(RevealPoint revealPoint);
}
