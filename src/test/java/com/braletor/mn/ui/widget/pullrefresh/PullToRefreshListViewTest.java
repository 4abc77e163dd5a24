/*
 * Checks which refresh callback PullToRefreshListView fires for each mode and pull direction, and
 * that a short drag fires none. Each pull is a down-move-up touch stream followed by
 * onRefreshComplete. The test list records the callbacks in the order they occur.
 */
package com.braletor.mn.ui.widget.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test but
     * collects calls across all pulls within one test.
     */
    private final List<String> calls = new ArrayList<String>();
    private PullToRefreshListView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new PullToRefreshListView(activity, null);
        view.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
    }

    /**
     * All three events share one timestamp and there is a single move, so the whole distance, toY
     * minus fromY, arrives in one step. onRefreshComplete resets the view so the next pull can
     * start a new refresh.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
        view.onRefreshComplete();
    }

    /**
     * Traced case by case. PULL_FROM_START: 10→400 is a downward pull, giving "down"; 400→10 gives
     * nothing. PULL_FROM_END: 10→400 gives nothing; 400→10 gives "up". DISABLED gives nothing, so
     * exactly [down, up] remains.
     */
    @Test
    public void eachModeCallsItsListenerOnly() {
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull(10, 400);
        pull(400, 10);
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull(10, 400);
        pull(400, 10);
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(10, 400);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void shortPullRefreshesNothing() {
        view.setMode(PullToRefreshBase.Mode.BOTH);
        // A 20 px drag in BOTH mode must stay below the refresh threshold, so no callback fires.
        pull(100, 120);
        assertEquals("[]", calls.toString());
    }
}
