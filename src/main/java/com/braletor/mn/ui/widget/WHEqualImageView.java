/*
 * Measures using the width spec for both dimensions, so the height is constrained exactly as the
 * width is; drawing is left to ImageView unchanged.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WHEqualImageView extends ImageView {
    public WHEqualImageView(Context context) {
        super(context);
    }

    public WHEqualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
