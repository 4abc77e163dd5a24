/*
 * Draws the drawable's bitmap stretched to the view and clipped to a rounded rectangle whose
 * corner radius starts at baseRadius. startTransition runs a ValueAnimator from 0 to 1, and its
 * updates go to ImageAnimatorListener. Drawables that are not bitmaps are drawn the ordinary way.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Draws its bitmap with rounded corners whose radius grows, once startTransition runs, until the
 * picture is a circle.
 */
public class RoundRectToCircleImageView extends ImageView {

    /**
     * Static, so it is shared by every instance; it is read at construction and at each
     * startTransition.
     */
    static int baseRadius = 10;
    int radius = baseRadius;
    boolean animating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundRectToCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTransition(long duration) {
        animating = true;
        // Reset before each run, so a repeated call starts again from the base corners.
        radius = baseRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ImageAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // Rescaled on every draw to the exact view size, ignoring the bitmap's aspect ratio.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(), getWidth(), getHeight(), true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rect.set(0, 0, getWidth(), getHeight());
        // Capped at half the shorter side, where the corners meet. For a 120x80 view the cap is
        // 40, giving a pill shape; a square view gives a circle.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
