/*
 * Checks that the bottom tab bar shows a numeric tip on the tab it is given and hides it again
 * when asked. It reads each tab's tip view directly through the tabs array.
 */
package com.braletor.mn.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherUIBottomTabViewTest {

    @Test
    public void tabBarShowsAndHidesUnreadCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherUIBottomTabView tabs = new LauncherUIBottomTabView(activity, null);

        // The tip view is cast to TextView, so the assertion below holds only if tipRing really is
        // a TextView.
        tabs.setMessageTipNum(0, "3", true);
        assertEquals(View.VISIBLE, tabs.tabs[0].tipRing.getVisibility());
        assertEquals("3", ((TextView) tabs.tabs[0].tipRing).getText().toString());
        // Only the addressed tab changes, so tab 1, which was never given a count, stays GONE.
        assertEquals(View.GONE, tabs.tabs[1].tipRing.getVisibility());

        // Passing false hides tab 0's tip even though the same text "3" is passed again.
        tabs.setMessageTipNum(0, "3", false);
        assertEquals(View.GONE, tabs.tabs[0].tipRing.getVisibility());
    }
}
