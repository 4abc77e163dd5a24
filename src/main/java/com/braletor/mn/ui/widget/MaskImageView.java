/*
 * Darkens the image with a translucent black filter while a finger is down and removes the filter
 * on release or cancel. The constructor installs a MaskTouchListener built around this view.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that darkens while pressed.
 */
public class MaskImageView extends ImageView {

    boolean touchEnabled = true;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new MaskTouchListener(this));
    }

    boolean handleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Alpha 0x66 of 0xFF gives a partial shade. SRC_ATOP paints it only over the
                // image's own pixels, so transparent areas stay clear.
                setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        // Returning false leaves the event unconsumed, so click handling still sees it.
        return false;
    }
}
