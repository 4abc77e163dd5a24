/*
 * When the welcome screen's image animation ends, removes that image from rootLayout and passes it
 * to WelcomeActivity.releaseImage. Other animator events are left to EmptyAnimatorListener.
 */
package com.braletor.friendzone.ui;

import android.widget.ImageView;

import com.braletor.mn.ui.widget.pinterestmenu.EmptyAnimatorListener;

class WelcomeImageAnimatorListener
        extends EmptyAnimatorListener {
    WelcomeImageAnimatorListener(WelcomeActivity activity, ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
        // The view leaves the layout before its image is released.
        activity.rootLayout.removeView(imageView);
        WelcomeActivity.releaseImage(imageView);
    }

    private ImageView imageView;
    final WelcomeActivity activity;

}
