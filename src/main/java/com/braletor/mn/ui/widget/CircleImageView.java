/*
 * Takes over ImageView drawing when the drawable holds a bitmap. The bitmap is scaled to cover the
 * padded content box, centred, and painted through a shader into the largest circle that fits. Any
 * other drawable, or a missing bitmap, falls back to the normal ImageView drawing.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawing its bitmap cropped to the largest centred circle.
 */
public class CircleImageView extends ImageView {
    /**
     * The paint and matrix are reused on every draw; only the shader and the matrix values change.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bitmap shown now, if any; rows call it before they drop the image on rebinding. */
    public Bitmap getRecycleBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The shorter side sets the radius, so a 120x80 content box gets a 40 px circle centred in
        // it.
        float radius = Math.min(width, height) / 2f;
        // Taking the larger ratio covers the box and crops the overflow. A 200x100 bitmap in a
        // 100x100 box scales by the larger of 0.5 and 1.0, which is 1.0. The translate below then
        // places it at x -50, cropping 50 px from each side.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // CLAMP would repeat edge pixels only if the circle reached past the scaled bitmap, and
        // cover scaling keeps the circle inside it.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, paint);
    }
}
