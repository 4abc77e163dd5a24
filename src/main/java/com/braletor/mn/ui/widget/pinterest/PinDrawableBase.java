/*
 * Base for drawables stacked inside a grid cell. It mirrors the bounds into plain fields, holds
 * padding, highlight and hidden flags, and prepares shared paints and text sizes for subclasses to
 * draw with. setHeight, setWidth and setTop each edit the current bounds and pass them back
 * through setBounds, which refreshes the mirrored fields, so the fields and getBounds() stay in
 * step. The constructor sets up dimensions before text paints because the text paints read those
 * sizes.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.braletor.mn.constant.AvatarColors;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.ScreenUtil;

public abstract class PinDrawableBase extends Drawable
{
    public static final int dividerSize;
    protected static final int textPadding;
    protected static final int infoTextSize;
    protected static final int subtitleTextSize;
    protected static final int titleTextSize;
    protected static final int strokeWidth;
    protected static final int smallGap;
    protected static final int mediumGap;
    protected static final int largeGap;
    protected static final int bigGap;
    protected Paint fillPaint;
    protected Paint bitmapPaint;
    protected float titleSize;
    protected TextPaint titlePaint;
    protected TextPaint subtitlePaint;
    protected float subtitleSize;
    protected Paint strokePaint;
    protected int height;
    protected boolean hidden;
    /**
     * Inner insets that subclasses apply when placing content; the bounds themselves are not
     * inset.
     */
    protected Rect padding;
    protected boolean highlighted;
    protected Matrix matrix;
    protected Rect tempRect;
    protected RectF tempRectF;
    /**
     * left, top, width and height mirror the bounds and are refreshed in setBounds.
     */
    protected int width;
    protected int left;
    protected int top;
    protected Paint filteredBitmapPaint;
    
    static {
        dividerSize = (int)ResourceUtil.getDimension(2131099845);
        // Fixed sizes are converted from dp so they scale with screen density and rounded to whole
        // pixels; 11 dp at density 2 becomes 22 px.
        textPadding = Math.round(ScreenUtil.dpToPx(11.0f));
        infoTextSize = (int)ResourceUtil.getDimension(2131099873);
        subtitleTextSize = (int)ResourceUtil.getDimension(2131099895);
        titleTextSize = (int)ResourceUtil.getDimension(2131099876);
        strokeWidth = Math.round(ScreenUtil.dpToPx(1.0f));
        smallGap = Math.round(ScreenUtil.dpToPx(2.0f));
        mediumGap = Math.round(ScreenUtil.dpToPx(3.0f));
        largeGap = Math.round(ScreenUtil.dpToPx(4.0f));
        bigGap = Math.round(ScreenUtil.dpToPx(8.0f));
    }
    
    protected PinDrawableBase() {
        this.height = 0;
        this.hidden = false;
        this.padding = new Rect();
        this.highlighted = false;
        this.matrix = new Matrix();
        this.tempRect = new Rect();
        this.tempRectF = new RectF();
        this.width = 0;
        this.left = 0;
        this.top = 0;
        this.initDimensions();
        this.initPaints();
        this.initTextPaints();
    }
    
    /**
     * Because this method is private, the constructor always runs this version, even when a
     * subclass declares its own initDimensions.
     */
    private void initDimensions() {
        this.titleSize = ResourceUtil.getDimension(2131099895);
        this.subtitleSize = ResourceUtil.getDimension(2131099896);
    }
    
    private void initPaints() {
        (this.bitmapPaint = new Paint()).setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        (this.filteredBitmapPaint = new Paint()).setAntiAlias(true);
        this.filteredBitmapPaint.setFilterBitmap(true);
        // SRC_IN keeps each bitmap pixel's alpha but paints it in the background color, so bitmaps
        // drawn with this paint become single-color silhouettes.
        this.filteredBitmapPaint.setColorFilter(new PorterDuffColorFilter(AvatarColors.colorBackground, PorterDuff.Mode.SRC_IN));
        (this.fillPaint = new Paint(1)).setColor(AvatarColors.colorBackground);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        (this.strokePaint = new Paint(1)).setColor(AvatarColors.colorHighlight);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.FILL);
    }
    
    private void initTextPaints() {
        (this.titlePaint = new TextPaint(1)).setColor(AvatarColors.colorTextPrimary);
        this.titlePaint.setTextSize(this.titleSize);
        this.titlePaint.setStyle(Paint.Style.FILL);
        this.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        (this.subtitlePaint = new TextPaint(1)).setColor(AvatarColors.colorTextSecondary);
        this.subtitlePaint.setTextSize(this.subtitleSize);
        this.subtitlePaint.setStyle(Paint.Style.FILL);
    }
    
    public int getHeight() {
        return this.height;
    }
    
    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }
    
    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }
    
    @Override
    public int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT.
        return -2;
    }
    
    public int getTop() {
        return this.top;
    }
    
    /**
     * Shrinks the drawable to an empty rect at the origin and clears both flags; padding and
     * paints are kept.
     */
    public void reset() {
        this.setBounds(0, 0, 0, 0);
        this.highlighted = false;
        this.hidden = false;
    }
    
    /**
     * Alpha requests are ignored here, and so are color filter requests below; the paints keep
     * their own settings.
     */
    @Override
    public void setAlpha(final int i) {
    }
    
    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        super.setBounds(left, top, right, bottom);
        final Rect bounds = this.getBounds();
        this.left = bounds.left;
        this.top = bounds.top;
        this.width = bounds.width();
        this.height = bounds.height();
    }
    
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }
    
    /**
     * Keeps the top and moves the bottom, editing the current bounds rect and sending it through
     * setBounds to refresh the mirrored fields.
     */
    public void setHeight(final int height) {
        this.height = height;
        final Rect bounds = this.getBounds();
        bounds.bottom = bounds.top + this.height;
        this.setBounds(bounds);
    }
    
    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }
    
    /**
     * Only stored here; subclasses read it while sizing and drawing.
     */
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        this.padding.set(left, top, right, bottom);
    }
    
    public void setPadding(final Rect rect) {
        this.padding.set(rect);
    }
    
    public void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }
    
    /**
     * Keeps the left edge and moves the right one: left 10 with width 100 gives right 110.
     */
    public void setWidth(final int width) {
        this.width = width;
        final Rect bounds = this.getBounds();
        bounds.right = bounds.left + this.width;
        this.setBounds(bounds);
    }
    
    /**
     * Moves the drawable vertically while keeping its height: top 40 with height 30 gives bottom
     * 70.
     */
    public void setTop(final int top) {
        this.top = top;
        final Rect bounds = this.getBounds();
        bounds.top = this.top;
        bounds.bottom = bounds.top + this.height;
        this.setBounds(bounds);
    }
    
    /**
     * Null or empty text gives an empty string; otherwise the end is cut with an ellipsis so the
     * text fits n pixels measured with the given paint.
     */
    protected String truncateText(final String s, final TextPaint textPaint, final float n) {
        if (s == null || s.length() == 0) {
            return "";
        }
        return (String)TextUtils.ellipsize(s, textPaint, n, TextUtils.TruncateAt.END);
    }
}
