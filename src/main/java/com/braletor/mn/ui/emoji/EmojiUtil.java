/*
 * Maps an emoji index to its drawable by resource name, and counts the emoji as the length of
 * smiley_codes_default, the array EmojiGrid reads codes from.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.braletor.mn.R;

/**
 * The emoji of the input panel: emoji i is drawable smiley_i.
 */
public class EmojiUtil {

    public static Drawable getEmojiDrawable(Context context, int index) {
        // The id is looked up by name at run time; index 5 asks for drawable smiley_5.
        int id = context.getResources().getIdentifier("smiley_" + index, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }

    public static int getEmojiCount(Context context) {
        return context.getResources().getStringArray(R.array.smiley_codes_default).length;
    }
}
