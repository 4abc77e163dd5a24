/*
 * Checks which keyboard states the layout reports to its listener as its size changes. Four size
 * changes produce exactly two reports, -2 and then -3, so two of the changes must pass without any
 * report.
 */
package com.braletor.mn.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLinearLayoutTest {

    @Test
    public void reportsKeyboardShownAndHidden() {
        KeyboardLinearLayout layout = new KeyboardLinearLayout(RuntimeEnvironment.getApplication());
        // The listener appends every reported value in arrival order, so the final string checks
        // both which codes were reported and their order.
        final List<Integer> states = new ArrayList<Integer>();
        layout.setOnkbdStateListener(new OnSelectListener() {
            @Override
            public void onSelected(int pos) {
                states.add(pos);
            }
        });
        layout.onSizeChanged(480, 800, 0, 0);
        layout.onSizeChanged(480, 790, 480, 800);
        layout.onSizeChanged(480, 400, 480, 790);
        layout.onSizeChanged(480, 800, 480, 400);
        assertEquals("[-2, -3]", states.toString());
    }
}
