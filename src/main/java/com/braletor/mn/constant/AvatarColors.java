/*
 * Holds color values resolved from app resources when the class loads. It also turns a string into
 * a pale, repeatable color by seeding a Random with the string's hash and building an HSV value
 * from the draws.
 */
package com.braletor.mn.constant;

import android.graphics.Color;

import com.braletor.mn.R;
import com.braletor.mn.util.ResourceUtil;

import java.util.Random;

public class AvatarColors {
    public static final int colorPrimary = ResourceUtil.getColor(R.color.colorPrimary);
    public static final int colorPrimaryDark = ResourceUtil.getColor(R.color.colorPrimaryDark);
    public static final int colorTransparent = ResourceUtil.getColor(android.R.color.transparent);
    public static final int colorDivider = ResourceUtil.getColor(R.color.colorDivider);
    public static final int colorBackground = ResourceUtil.getColor(R.color.colorBackground);
    public static final int colorTextSecondary = ResourceUtil.getColor(R.color.colorTextSecondary);
    public static final int colorHint = ResourceUtil.getColor(R.color.colorHint);
    public static final int colorTextPrimary = ResourceUtil.getColor(R.color.colorTextPrimary);
    public static final int colorAccent = ResourceUtil.getColor(R.color.colorAccent);
    /**
     * Reads the same resource as colorDivider.
     */
    public static final int colorSeparator = ResourceUtil.getColor(R.color.colorDivider);
    public static final int colorBorder = ResourceUtil.getColor(R.color.colorBorder);
    public static final int colorIconTint = ResourceUtil.getColor(R.color.colorIconTint);
    public static final int colorSelected = ResourceUtil.getColor(R.color.colorSelected);
    public static final int colorPressed = ResourceUtil.getColor(R.color.colorPressed);
    public static final int colorDisabled = ResourceUtil.getColor(R.color.colorDisabled);
    public static final int colorSurface = ResourceUtil.getColor(R.color.colorSurface);
    public static final int colorHighlight = ResourceUtil.getColor(R.color.colorHighlight);

    /**
     * Derives a stable, light color from the hash of a string.
     *
     * @param text the string to convert in color
     * @return the color from the string
     */
    public static int colorFromString(String text) {
        // The same text gives the same seed, and so the same color, on every call; a null text
        // throws.
        Random random = new Random(text.hashCode());
        double h = random.nextInt(180);
        double s = random.nextDouble();
        // v falls in [0.8, 1.0), so only the first two branches below apply.
        double v = 0.8 + random.nextDouble() * .2;


        int min = 360;
        int max = 360;
        if (v >= .9) {
            min = 30;
            max = 210;
        } else if (v >= .8) {
            min = 60;
            max = 80;
        } else if (v >= .7) {
            min = 60;
            max = 70;
        }
        // hues between min and max are skipped
        int choosedColor = 360 - max + min;


        // Example with v 0.95 and a draw of 100: h = 180/360*100 = 50, which is at least 30, so it
        // becomes 50 + 180 = 230.
        h = choosedColor / 360.0 * h;
        // Saturation is cut to under 0.08, which keeps the color near white.
        double s1 = s * .08;

        if (h >= min) {
            h = h + (360 - choosedColor);
        }
        float[] c = new float[3];
        c[0] = (float) h;
        c[1] = (float) s1;
        c[2] = (float) v;
        return Color.HSVToColor(c);
    }
}
