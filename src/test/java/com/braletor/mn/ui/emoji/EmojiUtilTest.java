/*
 * Checks that EmojiUtil maps an emoji index to the drawable resource of the same number, read back
 * through Robolectric's shadow, and that it counts 105 emoji, the figure the grid tests page by.
 */
package com.braletor.mn.ui.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.braletor.mn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiUtilTest {

    @Test
    public void mapsEmojiIndexToItsSmileyDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        // Index 43 must resolve to smiley_43, so indexes are not shifted by one.
        assertEquals(R.drawable.smiley_43, shadowOf(EmojiUtil.getEmojiDrawable(context, 43)).getCreatedFromResId());
        assertEquals(105, EmojiUtil.getEmojiCount(context));
    }
}
