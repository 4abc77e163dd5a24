/*
 * Checks the emoji picker in two ways. An EmojiGrid page is given fixed page info and its clicks
 * are recorded through its listener. A VPEmojiPanel's pager must hold enough pages for every
 * emoji.
 */
package com.braletor.mn.ui.emoji;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.braletor.mn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiGridTest {

    @Test
    public void cellsEnterTheirPagesCodesAndTheLastCellDeletes() {
        // Listener calls are collected in order, so the final list shows both which callback fired
        // and with what argument.
        final List<String> input = new ArrayList<String>();
        EmojiGrid grid = new EmojiGrid(RuntimeEnvironment.getApplication());
        grid.setPageInfo(20, 1, 105, 21, 5, 7, 700);
        grid.setEmojiChickedListener(new EmojiSelectListener() {
            @Override
            public void onEmojiSelected(String str) {
                input.add(str);
            }

            @Override
            public void onClear() {
                input.add("DEL");
            }
        });
        // Position 2 must send one emoji code through onEmojiSelected. Position 20, the 21st cell
        // counting from 0, must call onClear instead, which the listener records as DEL.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 20, 20);
        assertEquals("[[d22], DEL]", input.toString());
    }

    @Test
    public void thePanelHasAPageForEveryTwentyEmoji() {
        VPEmojiPanel panel = new VPEmojiPanel(RuntimeEnvironment.getApplication(), null);
        // With 105 emoji at 20 per page, 105 / 20 = 5.25 rounds up to 6 pages, and the last page
        // holds 5 emoji.
        panel.setVisibility(View.VISIBLE);
        // 105 emoji, 20 and the delete cell on a page
        assertEquals(6, ((ViewPager) panel.findViewById(R.id.emoji_pager)).getAdapter().getCount());
    }
}
