/*
 * Checks two widget rules in a Robolectric activity. A three-page MNViewPager changes page on a
 * swipe only while slipping is on. An AdapterFooterView keeps the visibility set on its child
 * views after it is removed from and added back to a parent. The helpers build real touch streams
 * and a measured pager, so the assertions run against real layout and touch handling.
 */
package com.braletor.mn.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.mn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * Sends one gesture. ACTION_DOWN is at x=350, then six ACTION_MOVEs 10 ms apart, each 50 px
     * further left (300, 250, … 50), then ACTION_UP at x=50 at t+70. That is a 300 px leftward
     * drag in 70 ms, three quarters of the 400 px page width.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 350, 100, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 350 - 50 * i, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /**
     * Returns a pager of three blank pages that is attached to the activity and laid out at
     * 400×400. The pages need that real width, or a swipe would have nothing to measure against.
     */
    private static MNViewPager pagerOfThree(Activity activity) {
        MNViewPager pager = new MNViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            // Pages are the views themselves, so view/object identity is the match.
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Without this layout pass, the pager and its pages would have zero size when the touch
        // events arrive.
        pager.layout(0, 0, 400, 400);
        return pager;
    }

    @Test
    public void pagerPagesBySwipeUnlessSlipIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MNViewPager pager = pagerOfThree(activity);
        swipeLeft(pager);
        // The 300 px swipe from page 0 lands on page 1.
        assertEquals(1, pager.getCurrentItem());

        pager.setSlip(false);
        // With slipping off, the same swipe must leave the pager where it was, so it stays on 1
        // rather than moving to 2.
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void listFooterKeepsItsViewsWhenAttachedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        AdapterFooterView footer = new AdapterFooterView(activity);
        // The shadow is hidden before the footer is ever attached, so the test checks that this
        // setting survives the detach and re-attach below.
        footer.setShadowVisibility(View.INVISIBLE);
        list.addView(footer);
        // scrolled out of the list and back in
        list.removeView(footer);
        list.addView(footer);
        // Setting state 0 after re-attaching must show the loading view while leaving the shadow
        // as it was set.
        AdapterFooterView.setState(footer, 0);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.shadow_view).getVisibility());
    }
}
