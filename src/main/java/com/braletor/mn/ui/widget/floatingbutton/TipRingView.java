/*
 * A red oval with white 10sp text centred inside it, at least 18dp on each side, so a short count
 * sits in a circle.
 */
package com.braletor.mn.ui.widget.floatingbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red ring with a white count, laid over a tab.
 */
public class TipRingView extends TextView {

    public TipRingView(Context context) {
        super(context);
        ShapeDrawable ring = new ShapeDrawable(new OvalShape());
        ring.getPaint().setColor(Color.RED);
        setBackgroundDrawable(ring);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Converts 18dp to pixels with truncation, e.g. 54px at density 3. Longer text widens the
        // view, and the oval stretches with it.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
    }
}
