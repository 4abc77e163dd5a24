/*
 * Checks that EmojiTextUtil.parseEmoji keeps the text unchanged while covering each emoji code
 * with one ImageSpan over exactly that code. It also checks that text with no complete code, or
 * null text, gets no spans.
 */
package com.braletor.mn.platformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextUtilTest {

    @Test
    public void smileyCodeBecomesImageSpan() {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the fourth entry of the app's string array of codes, so the test stays in step
        // with the resources.
        String code = context.getResources().getStringArray(0x7f0a000c)[3];
        String text = "hi " + code + " there";

        SpannableString result = EmojiTextUtil.parseEmoji(context, text, 20, false);

        assertEquals(text, result.toString());
        ImageSpan[] spans = result.getSpans(0, result.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 3, right after "hi ", and ends after the code's length.
        assertEquals(3, result.getSpanStart(spans[0]));
        assertEquals(3 + code.length(), result.getSpanEnd(spans[0]));
        // The drawable's width is fixed at 26 for the size argument of 20 passed above.
        assertEquals(26, spans[0].getDrawable().getBounds().width());
    }

    @Test
    public void textWithoutCodesOrNullGetsNoSpans() {
        Context context = RuntimeEnvironment.getApplication();
        // The input contains '/' and '[' but no complete code, so nothing may be replaced.
        SpannableString plain = EmojiTextUtil.parseEmoji(context, "a/b [c", 20, false);
        assertEquals(0, plain.getSpans(0, plain.length(), ImageSpan.class).length);
        // A null input returns an empty SpannableString, not null.
        assertTrue(EmojiTextUtil.parseEmoji(context, null, 20, false).length() == 0);
    }
}
