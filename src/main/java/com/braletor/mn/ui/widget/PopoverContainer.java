package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card of the popover screen, which the screen drags, rotates and flings.
 */
public class PopoverContainer extends FrameLayout {

    public PopoverContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
