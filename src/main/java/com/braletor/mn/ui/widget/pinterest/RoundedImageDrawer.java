/*
 * Picasso target that paints a bitmap into a given rectangle, either with rounded corners or as an
 * oval, and draws a placeholder shape in a fixed color while no bitmap is present. onBitmapLoaded
 * turns the bitmap into a clamped shader, posts a redraw of the host view and then notifies the
 * optional listener; draw scales that shader into whatever rectangle the caller passes. The matrix
 * and bounds rect are reused by every draw call.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.braletor.mn.util.ResourceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RoundedImageDrawer implements RoundedImageTarget
{
    private View view;
    /**
     * Corner radius shared by all instances, read once from resources.
     */
    private static int cornerRadius;
    private boolean circular;
    public Bitmap bitmap;
    private BitmapLoadListener listener;
    /**
     * Source of the last load; setBitmap clears it.
     */
    private Picasso.LoadedFrom loadedFrom;
    private RequestCreator requestCreator;
    private Matrix matrix;
    private BitmapShader shader;
    private RectF bounds;
    private Paint shaderPaint;
    private Paint placeholderPaint;
    private String tag;
    
    static {
        RoundedImageDrawer.cornerRadius = (int)ResourceUtil.getDimension(2131099801);
    }
    
    public RoundedImageDrawer(final View view) {
        this.view = view;
        this.matrix = new Matrix();
        this.bounds = new RectF();
        (this.shaderPaint = new Paint()).setAntiAlias(true);
        this.shaderPaint.setStyle(Paint.Style.FILL);
        (this.placeholderPaint = new Paint()).setColor(ResourceUtil.getColor(2131427349));
        this.placeholderPaint.setAntiAlias(true);
        this.placeholderPaint.setStyle(Paint.Style.FILL);
    }
    
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        // setBitmap resets loadedFrom, so the source is stored after it; the listener hears only
        // about non-null bitmaps.
        this.setBitmap(bitmap, false);
        this.loadedFrom = loadedFrom;
        if (this.listener != null && bitmap != null) {
            this.listener.onBitmapLoaded(bitmap, loadedFrom);
        }
    }
    
    @Override
    public void onBitmapFailed(final Drawable drawable) {
    }
    
    @Override
    public void onPrepareLoad(final Drawable drawable) {
    }
    
    public void draw(final Canvas canvas, final float left, final float top, final float width, final float height) {
        this.matrix.reset();
        // Without a bitmap, the placeholder fills the target rectangle moved to (left, top).
        if (this.bitmap == null || this.shader == null) {
            this.matrix.postTranslate(left, top);
            this.bounds.set(0.0f, 0.0f, width, height);
            this.matrix.mapRect(this.bounds);
            if (this.isCircular()) {
                canvas.drawOval(this.bounds, this.placeholderPaint);
            }
            else {
                canvas.drawRoundRect(this.bounds, RoundedImageDrawer.cornerRadius, RoundedImageDrawer.cornerRadius, this.placeholderPaint);
            }
            return;
        }
        // The bitmap is stretched to fill the rectangle exactly, ignoring aspect ratio. For
        // example, 200x100 into 100x100 scales by 0.5 and 1.0, then moves to (left, top).
        this.matrix.postScale(width / this.bitmap.getWidth(), height / this.bitmap.getHeight(), 0.0f, 0.0f);
        this.matrix.postTranslate(left, top);
        // The shader is mapped with the same matrix, so its pixels line up with the shape drawn
        // below.
        this.shader.setLocalMatrix(this.matrix);
        // Mapping the bitmap's own size through the matrix gives exactly (left, top, left + width,
        // top + height).
        this.bounds.set(0.0f, 0.0f, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.matrix.mapRect(this.bounds);
        if (this.isCircular()) {
            canvas.drawOval(this.bounds, this.shaderPaint);
            return;
        }
        canvas.drawRoundRect(this.bounds, RoundedImageDrawer.cornerRadius, RoundedImageDrawer.cornerRadius, this.shaderPaint);
    }
    
    public String getTag() {
        return this.tag;
    }
    
    public boolean isCircular() {
        return this.circular;
    }
    
    /**
     * A null bitmap removes the shader, so draw falls back to the placeholder.
     */
    public void setBitmap(final Bitmap bitmap, final boolean b) {
        this.loadedFrom = null;
        this.bitmap = bitmap;
        if (this.bitmap == null) {
            this.shaderPaint.setShader(null);
            this.shader = null;
        }
        else {
            // CLAMP repeats edge pixels wherever the shader is sampled outside the bitmap.
            this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shaderPaint.setShader(this.shader);
        }
        if (this.view != null) {
            // postInvalidateDelayed may be called from any thread, unlike a direct invalidate.
            this.view.postInvalidateDelayed(1L);
        }
    }
    
    public void setCircular(final boolean circular) {
        this.circular = circular;
    }
    
    public void setListener(final BitmapLoadListener listener) {
        this.listener = listener;
    }
    
    public void setRequestCreator(final RequestCreator requestCreator) {
        this.requestCreator = requestCreator;
    }
    
    public void setTag(final String tag) {
        this.tag = tag;
    }
}
