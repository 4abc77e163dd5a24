/*
 * Stops a looping loading animation at its next repeat: when the view is no longer marked as
 * showing or is not visible, it calls hide on the view. Between repeats the animation keeps
 * running.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.View;

import com.braletor.mn.ui.widget.pinterestmenu.EmptyAnimatorListener;

class LoadingAnimatorListener extends EmptyAnimatorListener
{
    final LoadingView view;
    final LoadingView owner;
    
    @Override
    public void onAnimationRepeat(final com.nineoldandroids.animation.Animator a) {
        if (!this.view.showing || this.view.getVisibility() != View.VISIBLE) {
            this.view.hide();
        }
    }
    
    LoadingAnimatorListener(final LoadingView view, final LoadingView owner) {
        this.view = view;
        this.owner = owner;
    }
}
