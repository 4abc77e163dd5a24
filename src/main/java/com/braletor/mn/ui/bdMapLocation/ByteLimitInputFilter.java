/*
 * Limits the custom location's name input to 100 units, where a char below '\200' (128) counts one
 * and any other char counts two, and toggles the confirm button as the text changes. For each edit
 * it counts the existing text minus the replaced range, then adds the emoji-parsed incoming
 * characters until the total passes 100, and cuts the text there.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.StringUtil;

class ByteLimitInputFilter implements InputFilter {
    final CustomMapLocationActivity activity;

    ByteLimitInputFilter(CustomMapLocationActivity customMapLocationActivity) {
        activity = customMapLocationActivity;
    }

    @Override
    public CharSequence filter(CharSequence charsequence, int start,
                               int end, Spanned spanned, int dstart, int dend)
    {
    	// An empty or whitespace-only resulting text disables confirm.
    	if((spanned.subSequence(0, dstart).toString()+charsequence+spanned.subSequence(dend, spanned.length())).trim().length()==0){
			activity.confirmButton.setEnabled(false);
		}
		else if(!StringUtil.isEmpty(charsequence.toString())&&(!StringUtil.isEmpty(activity.addressText.getText().toString())))
			activity.confirmButton.setEnabled(true);
		// The incoming part is counted on this parsed span rather than on charsequence, and the
		// span is what gets returned.
		SpannableString ss=EmojiTextUtil.parseEmoji(activity.context, charsequence.toString(), (int)activity.nameEditText.getTextSize(),false);
		int len;
        int count;
        // Counts the existing text, leaving out any range dstart..dend being replaced.
        len = spanned.length();
        count = 0;
        int index = 0;
        // non-ASCII characters count twice against the limit
        for (; count <= 100 && index < len; index++)
            if (index >= dstart && index < dend)
                continue;
            else if (spanned.charAt(index) < '\200')
                count++;
            else
                count += 2;

		// The loop stops on the first char that takes the total past 100, leaving index one past
		// it, so index - 1 drops that char.
		if(count>100){
			
            return spanned.subSequence(0, index - 1);
		}
        
		len = ss.length();
        index = 0;
        // Counting continues from the existing total. For example, with 99 used and "ab" incoming,
        // 'a' makes 100, 'b' makes 101 and index ends at 2, so only "a" is kept.
        for (; count <= 100 && index < len; index++)
            if (ss.charAt(index) < '\200')
                count++;
            else
                count += 2;

		if(count>100){
            return ss.subSequence(0, index - 1);
		}
        
        return ss.subSequence(0, index);
    }
}
