package com.braletor.mn.platformtools;

import android.content.Context;
import android.text.SpannableString;

/**
 * Text with its smiley codes shown as images, through SmileyManager.
 */
public class EmojiTextUtil {

    /**
     * Returns the text with each smiley code covered by an image span scaled to size. Every
     * caller passes false for the last argument, which changes nothing.
     */
    public static SpannableString parseEmoji(Context context, String text, int size, boolean unused) {
        SpannableString sb = new SpannableString(text == null ? "" : text);
        SmileyManager.addSmileys(context, sb, size);
        return sb;
    }
}
