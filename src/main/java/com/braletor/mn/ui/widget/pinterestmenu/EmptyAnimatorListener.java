package com.braletor.mn.ui.widget.pinterestmenu;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * No-op animator listener; subclasses override only the callbacks they need.
 */
public class EmptyAnimatorListener implements AnimatorListener {

    /**
     * Every override has an empty body; subclasses such as MenuHideAnimatorListener override only
     * onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
