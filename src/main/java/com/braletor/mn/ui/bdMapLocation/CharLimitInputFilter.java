/*
 * Caps the search input at 32 units, counting chars below '\200' (128) as one and all others as
 * two. The existing text outside the replaced range is counted first. The emoji-parsed incoming
 * characters are then added until the total passes 32, and the rest is cut.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

import com.braletor.mn.platformtools.EmojiTextUtil;

class CharLimitInputFilter implements InputFilter {
    final SearchLocationActivity activity;

    CharLimitInputFilter(SearchLocationActivity searchlocationactivity) {
        activity = searchlocationactivity;
    }

    @Override
    public CharSequence filter(CharSequence charsequence, int start,
                               int end, Spanned spanned, int dstart, int dend) {
    	SpannableString ss=EmojiTextUtil.parseEmoji(activity, charsequence.toString(), (int) activity.searchInput.getTextSize(), false);
        int len;
        int count;
        len = spanned.length();
        count = 0;
        int index = 0;
        // non-ASCII characters count twice against the limit
        for (; count <= 32 && index < len; index++)
            if (index >= dstart && index < dend)
                continue;
            else if (spanned.charAt(index) < '\200')
                count++;
            else
                count += 2;

		if(count>32){
			
            return spanned.subSequence(0, index - 1);
		}
        
		len = ss.length();
        index = 0;
        // With 31 used, one non-ASCII char makes 33 and leaves index at 1, so subSequence(0, 0)
        // returns nothing and the char is rejected.
        for (; count <= 32 && index < len; index++)
            if (ss.charAt(index) < '\200')
                count++;
            else
                count += 2;

		if(count>32){
            return ss.subSequence(0, index - 1);
		}
        
        return ss.subSequence(0, index);
    }
}
