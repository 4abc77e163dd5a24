/*
 * Input filter that keeps searchInput within 32 width units. It parses the incoming text with
 * EmojiTextUtil.parseEmoji at the field's text size. It then measures the part of dest that stays,
 * and cuts the parsed text so the total does not pass the limit.
 */
package com.braletor.friendzone.ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

import com.braletor.mn.platformtools.EmojiTextUtil;

class SearchNicknameInputFilter implements InputFilter {

    final SearchUserActivity activity;

    SearchNicknameInputFilter(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }


    // ASCII characters count as one unit, other characters as two; the text is limited to 32 units
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source string is parsed, and the returned value is always taken from this
        // parsed form or from dest.
        SpannableString spannablestring = EmojiTextUtil.parseEmoji(activity, source.toString(), (int) activity.searchInput.getTextSize(), false);
        int index = 0;
        int count = 0;

        while (count <= 32) {
            if (index >= dest.length()) {
                break;
            }
            if (index >= dstart && index < dend) {
                // The replaced range does not count towards the limit.
                index++;
                continue;
            }
            // '\200' is octal for 128, so the one-unit branch covers exactly the ASCII range.
            if (dest.charAt(index) < '\200') {
                count++;
            } else {
                count += 2;
            }
            index++;
        }

        // When the kept part of dest alone passes 32 units, a prefix of dest is returned as the
        // replacement. It ends just before the character that crossed the limit.
        if (count > 32) {
            return dest.subSequence(0, index - 1);
        }
        index = 0;

        // count carries over from dest. For example, with 30 ASCII characters in dest and source
        // abc, a brings count to 31, b to 32 and c to 33. The loop exits with index 3, so ab is
        // returned.
        for (; count <= 32; index++) {
            if (index >= spannablestring.length()) {
                break;
            }
            if (spannablestring.charAt(index) < '\200') {
                count++;
            } else {
                count += 2;
            }
        }

        // One non-ASCII character on 31 units of dest gives count 33 at index 1, so an empty
        // sequence is returned.
        if (count > 32) {
            return spannablestring.subSequence(0, index - 1);
        }
        return spannablestring.subSequence(0, index);
    }
}
