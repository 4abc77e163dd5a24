/*
 * Checks that the context menu's hit test returns the item under a touch point. It lays out three
 * inflated items inside a 480×800 menu, asks findItemAt for the centre of each item, and expects a
 * point in the bottom-left corner to hit none.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuViewTest {

    @Test
    public void picksTheItemUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppContext is given the application before the menu is constructed.
        AppContext.setup(activity.getApplication());
        ContextMenuView menu = new ContextMenuView(activity, null);
        activity.setContentView(menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        ArrayList<ContextMenuItemView> items = new ArrayList<ContextMenuItemView>();
        for (int i = 0; i < 3; i++) {
            items.add((ContextMenuItemView) LayoutInflater.from(activity).inflate(R.layout.contextmenuitemview, null));
        }
        // The items get their bounds only from the measure and layout pass that follows. Without
        // that pass, every item would report zero bounds and all centres would collapse.
        menu.setItems(items);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);

        for (ContextMenuItemView item : items) {
            // The probe is the midpoint of each item's bounds; an item spanning left 0 to right
            // 480 is probed at x=240.
            assertSame(item, menu.findItemAt((item.getLeft() + item.getRight()) / 2, (item.getTop() + item.getBottom()) / 2));
        }
        // (1, 799) is one pixel inside the bottom-left corner, and the menu must report no item
        // there.
        assertNull(menu.findItemAt(1, 799));
    }
}
