package com.braletor.mn.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A label drops in from a quarter of its height above while it fades in.
 */
public class LabelAnimator {

    void animate(View target, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight() / 4f, 0f));
        set.setDuration(duration);
        set.start();
    }
}
