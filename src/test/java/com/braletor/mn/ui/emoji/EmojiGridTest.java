package com.braletor.mn.ui.emoji;

import static org.junit.Assert.assertEquals;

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
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 20, 20);
        assertEquals("[[d22], DEL]", input.toString());
    }
}
