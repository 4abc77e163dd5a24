/*
 * ImageView that tints its drawable and picks a background from a border style and an oval flag.
 * The tint is a colour filter in SRC_IN mode, which keeps the image's shape and alpha but paints
 * it in one colour. refresh applies both defaults when the view is built: the actionbar_bg colour
 * and a transparent border.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.braletor.mn.R;
import com.braletor.mn.util.ResourceUtil;

/**
 * View that draws an image and tints it.
 */
public class IconView extends ImageView {
    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers have already run when this line executes, so refresh sees the default
        // tint and border style.
        refresh();
    }

    public static enum BorderStyle {NONE, TRANSPARENT, LIGHTGRAY_BORDER, GRAY_BORDER, GRAY, LIGHTGRAY};

    private BorderStyle borderStyle = BorderStyle.TRANSPARENT;
    private boolean oval = false;
    private int tintColor = ResourceUtil.getColor(R.color.actionbar_bg);


    private void updateBackground() {
        // Only the two border styles set a background, with the oval flag choosing the shape;
        // every other style, including GRAY and LIGHTGRAY, clears it.
        switch (borderStyle) {
            case LIGHTGRAY_BORDER:
                if (oval) {
                    setBackgroundResource(R.drawable.oval_lightgray_border);
                } else {
                    setBackgroundResource(R.drawable.lightgray_border);
                }

                break;
            case GRAY_BORDER:
                if (oval) {
                    setBackgroundResource(R.drawable.oval_gray_border);
                } else {
                    setBackgroundResource(R.drawable.gray_border);
                }
                break;
            case TRANSPARENT:
            case NONE:
            default:
                setBackgroundResource(0);
        }
    }
    private void applyTint() {
        setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    private void refresh() {
        applyTint();
        updateBackground();
    }

    public void setBorderStyle(BorderStyle style) {
        borderStyle = style;
        updateBackground();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        updateBackground();
    }

    @SuppressLint("ResourceAsColor")
    public void setTint(int color) {
        tintColor = ResourceUtil.getColor(color);
        applyTint();
    }
}
