/*
 * Shows a start image that fades from full to zero alpha over 1.5 seconds, then opens
 * LoginActivity. Two listeners share the one animator: WelcomeImageAnimatorListener gets this
 * activity and the image, and an anonymous listener does the hand-off when the fade ends.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.pinterestmenu.EmptyAnimatorListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The splash: the start image fades out, then the login screen opens.
 */
public class WelcomeActivity extends Activity {
    FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        ImageView imageView = (ImageView) findViewById(R.id.welcome_image);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0F, 0.0F).setDuration(1500L);
        animator.addListener(new WelcomeImageAnimatorListener(this, imageView));
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                // Finishing right after starting the login screen keeps the splash out of the back
                // stack.
                finish();
            }
        });
        animator.start();
    }

    /** Drops the view's image so it can be collected. */
    static void releaseImage(ImageView imageView) {
        // The drawable is held before clearing so its callback can still be detached; a view with
        // no image returns null here, and only the clear happens.
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
