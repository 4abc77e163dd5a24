package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its OnSelectListener when the soft keyboard shows (-2) or hides (-3),
 * judged from its own height shrinking or growing by more than 100 dp.
 */
public class KeyboardLinearLayout extends LinearLayout {
    private OnSelectListener kbdStateListener;

    public KeyboardLinearLayout(Context context) {
        super(context);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnSelectListener listener) {
        this.kbdStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float threshold = 100 * getResources().getDisplayMetrics().density;
        if (kbdStateListener == null || oldh == 0 || Math.abs(h - oldh) < threshold) {
            return;
        }
        kbdStateListener.onSelected(h < oldh ? -2 : -3);
    }

    /** Slides view up from below its own height. */
    public void startChangeAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
