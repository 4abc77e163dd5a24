/*
 * Draws one line of secondary text, ellipsized to the space left, optionally preceded by an icon
 * bitmap drawn with the base class's tinted bitmap paint. Position and size come from the base
 * class bounds and padding, and initDimensions derives the height from padding and text size, so
 * padding must be set before calling it. When highlighted, the whole bounds are filled with the
 * highlight paint before the content.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.braletor.mn.constant.AvatarColors;
import com.braletor.mn.util.ResourceUtil;

public class CaptionDrawable extends PinDrawableBase {
    /**
     * Horizontal space in pixels between the icon and the text.
     */
    public static final int gap;
    public static final Bitmap leftIcon;
    public static final Bitmap rightIcon;
    private Bitmap iconBitmap;
    private final TextPaint textPaint;
    private boolean highlighted2;
    private String text;
    
    static {
        gap = (int)ResourceUtil.getDimension(2131099874);
        leftIcon = ((BitmapDrawable)ResourceUtil.getDrawable(2130838274)).getBitmap();
        rightIcon = ((BitmapDrawable)ResourceUtil.getDrawable(2130838276)).getBitmap();
    }
    
    public CaptionDrawable() {
        this.highlighted2 = false;
        this.text = "";
        this.textPaint = new TextPaint(1);
        this.textPaint.setColor(AvatarColors.colorTextPrimary);
        this.textPaint.setTextSize(this.subtitleSize);
        this.textPaint.setStyle(Paint.Style.FILL);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // The highlight is drawn first so the icon and text land on top of it.
        if (this.highlighted) {
            canvas.drawRect(this.getBounds(), this.strokePaint);
        }
        if (this.iconBitmap != null) {
            canvas.drawBitmap(this.iconBitmap, this.padding.left, this.padding.top + this.top, this.filteredBitmapPaint);
            // The text width is what remains after both paddings, the gap and the icon: width 200,
            // padding 10 on each side, gap 4 and a 24-pixel icon leave 152 pixels before
            // ellipsizing. The baseline sits one text size below the padded top, raised by the
            // small gap.
            canvas.drawText(this.truncateText(this.text, this.subtitlePaint, this.width - this.padding.left - this.padding.right - CaptionDrawable.gap - this.iconBitmap.getWidth()), this.iconBitmap.getWidth() + CaptionDrawable.gap + this.padding.left, this.padding.top + this.top + this.subtitleSize - PinDrawableBase.smallGap, this.subtitlePaint);
        }
        else {
            canvas.drawText(this.truncateText(this.text, this.subtitlePaint, this.width - this.padding.left - this.padding.right), this.padding.left, this.padding.top + this.top + this.subtitleSize - PinDrawableBase.smallGap, this.subtitlePaint);
        }
    }
    
    public void initDimensions() {
        // Example: padding top 8, bottom 8 and a 12-pixel text size give a height of 28.
        this.setHeight((int)(this.padding.top + this.subtitleSize + this.padding.bottom));
    }
    
    public void setText(final String text) {
        this.text = text;
    }
}
