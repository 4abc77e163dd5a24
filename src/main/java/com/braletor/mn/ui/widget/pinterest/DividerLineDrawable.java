/*
 * Draws a thin horizontal divider across the drawable's width, inset one pixel on each side, with
 * its height fixed to the shared divider size.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.braletor.mn.constant.AvatarColors;

public class DividerLineDrawable extends PinDrawableBase
{
    private final Paint dividerPaint;
    
    public DividerLineDrawable() {
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setColor(AvatarColors.colorDivider);
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.setHeight(PinDrawableBase.dividerSize);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // The rect starts at this.top but ignores the left bound, so the line always begins at x =
        // 1.
        canvas.drawRect(1.0f, this.top, this.width - 1, this.top + PinDrawableBase.dividerSize, this.dividerPaint);
    }
}
