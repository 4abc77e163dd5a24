/*
 * Limits nickname input to a weighted length of 32, where each char below 128 counts 1 and any
 * other char counts 2. The existing text, minus the range being replaced, is weighed first, then
 * the new input is added on top, and the input is cut where the total would pass 32.
 */
package com.braletor.friendzone.ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

import com.braletor.mn.platformtools.EmojiTextUtil;

class NameLengthFilter implements InputFilter {
    final PerfectInfoActivity activity;

    NameLengthFilter(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // The input is turned into emoji spans sized to the nickname field's text, so the returned
        // text keeps the emoji images.
        SpannableString spannable = EmojiTextUtil.parseEmoji(activity.context, source.toString(),
                (int) activity.nicknameEdit.getTextSize(), false);
        int destLenth = 0;
        int i;
        // Weighs the existing text, skipping the range the edit replaces, and stops once the
        // weight passes 32; for example, 20 ASCII chars plus 7 other chars weigh 20 + 14 = 34.
        for (i = 0; destLenth <= 32 && i < dest.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            char c = dest.charAt(i);
            if (c < 128) {
                destLenth++;
            } else {
                destLenth += 2;
            }
        }

        if (destLenth > 32) {
            return dest.subSequence(0, i - 1);
        }

        // the limit covers the existing text plus the new input
        int sourceLenth = destLenth;
        i = 0;
        // Example: with 30 already used, the input "abc" reaches 32 after "ab", the third char
        // makes 33 at i = 3, and subSequence(0, 2) keeps "ab"; the input "ab" ends at 32 and is
        // kept whole.
        for (; sourceLenth <= 32 && i < spannable.length(); i++) {
            char c = spannable.charAt(i);
            if (c < 128) {
                sourceLenth++;
            } else {
                sourceLenth += 2;
            }
        }

        if (sourceLenth > 32) {
            return spannable.subSequence(0, i - 1);
        }

        return spannable.subSequence(0, i);
    }
}
