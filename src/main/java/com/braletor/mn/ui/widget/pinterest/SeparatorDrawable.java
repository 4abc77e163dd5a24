package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Canvas;

import com.braletor.mn.constant.AvatarColors;

public class SeparatorDrawable extends PinDrawableBase
{
    public SeparatorDrawable() {
        super.fillPaint.setColor(AvatarColors.colorSurface);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // Fills the whole bounds with the card's surface color. Padding and highlight state are
        // ignored.
        canvas.drawRect(super.left, super.top, super.left + super.width, super.top + super.height, super.fillPaint);
    }
}
