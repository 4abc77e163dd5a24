/*
 * Three dots, one darker at a time, cycling while loading. A repeating ValueAnimator's updates
 * choose the lit dot and trigger a redraw. setState(0) shows the view and starts the animator if
 * needed. Any other state, when the animator is not started, hides the view at once; while it is
 * running, only showing is cleared.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Three dots lit one after the other while loading. setState(0) starts it; any other state lets
 * the running round finish, then the view hides.
 */
public class LoadingView extends View {
    private static final int DOTS = 3;

    boolean showing;
    private int litDot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Counts 0 to 3 every 900 ms. The value 3 is reached only at the very end of a round, so
        // it is clamped to 2 below, giving each dot about a third of the round.
        animator = ValueAnimator.ofInt(0, DOTS);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, around 450 ms the value is 1, so the middle dot is lit.
                litDot = Math.min((Integer) animation.getAnimatedValue(), DOTS - 1);
                invalidate();
            }
        });
        animator.addListener(new LoadingAnimatorListener(this, this));
    }

    public void setState(int state) {
        showing = state == 0;
        if (showing) {
            setVisibility(View.VISIBLE);
            if (!animator.isStarted()) {
                animator.start();
            }
        } else if (!animator.isStarted()) {
            hide();
        }
    }

    public void hide() {
        // cancel() ends the infinite repeat before the view is removed from layout.
        animator.cancel();
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One dot unit is 8dp. The width covers five units (three dots and two gaps) and the
        // height one unit, e.g. 80×16px at density 2, unless the parent's spec limits it.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(dot * (2 * DOTS - 1), widthMeasureSpec),
                resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot i is centred at step·(2i + 0.5), i.e. at 0.5, 2.5 and 4.5 units. Its radius is half
        // of the smaller of step and height, so it fits either way.
        float step = getWidth() / (float) (2 * DOTS - 1);
        float radius = Math.min(step, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == litDot ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(step * (2 * i) + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
