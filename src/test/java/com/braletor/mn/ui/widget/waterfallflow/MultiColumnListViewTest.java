/*
 * Checks that MultiColumnListView fills two columns by giving each adapter item to the column that
 * is currently shorter, with ties going to the left column. Item heights come from the adapter,
 * and the assertions read each column's children and their position tags.
 */
package com.braletor.mn.ui.widget.waterfallflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnListViewTest {

    @Test
    public void eachItemGoesToTheShorterColumn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Trace: item 0 (300) goes left. With the right column at 0, then 100, then 200, all still
        // below 300, items 1, 2 and 3 go right. Item 4 then meets the tie.
        final int[] heights = {300, 100, 100, 100, 50};
        MultiColumnListView list = new MultiColumnListView(activity, null);
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return heights.length; }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(parent.getContext());
                item.setMinimumHeight(heights[position]);
                // The tag stores the adapter position, so the assertions can tell which item
                // landed in which column slot.
                item.setTag(position);
                return item;
            }
        });
        // Runs the work posted to the main looper before the columns are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // Left: 300. Right: 100 + 100 + 100 = 300; the last item finds both at 300 and takes the left.
        assertEquals(2, list.columns[0].getChildCount());
        assertEquals(3, list.columns[1].getChildCount());
        assertEquals(3, list.columns[1].getChildAt(2).getTag());
        assertEquals(4, list.columns[0].getChildAt(1).getTag());
    }
}
