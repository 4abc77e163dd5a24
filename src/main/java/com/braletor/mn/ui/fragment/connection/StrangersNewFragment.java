/*
 * Shows incoming new-friend requests in a swipe-to-refresh list. After inflation the first load
 * runs through two delayed posts, FirstLoadRunnable then ReloadRunnable, 200 ms each, so page 1 is
 * requested about 400 ms later. Pull-to-refresh and the reload both reset pageIndex to 1 and
 * hasMore to false before asking NewFriendRequestsTask for 18 rows. Results go to requestCallback.
 * Touching or focusing the list hides the soft keyboard, and resume and pause bracket analytics
 * timing for strangersPage.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.braletor.mn.R;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.NewFriendRequestsTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.friendzone.ui.Callback;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.AdapterFooterView;
import com.braletor.mn.ui.widget.ViewPagerTabs;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.FanAnimationUtil;
import com.braletor.mn.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StrangersNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnFocusChangeListener, View.OnTouchListener, Callback {

    private static final String TAG = StrangersNewFragment.class.getSimpleName();

    Context context;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    ViewPagerTabs tabs;
    AdapterFooterView footerView;
    RequestGridAdapter footerLoader;
    List<NewFriendRequest> requests = new ArrayList<NewFriendRequest>();
    /**
     * Rows per server page; every request here asks for 18.
     */
    int pageSize = 18;
    int pageIndex = 1;
    /**
     * onDismiss reads this to choose between requesting again and calling footerLoader; each
     * reload clears it.
     */
    boolean hasMore = false;

    public static StrangersNewFragment newInstance(Bundle args) {
        StrangersNewFragment fragment = new StrangersNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTabs(ViewPagerTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
    	super.inflateContent(inflater, container);
    	
    	// Context is taken first because keyboard hiding and every request rely on it.
    	context = getActivity();
    	
        emptyView = (AdapterEmptyView) contentView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.reset();
        }
        // R.id.empty_view must exist, since the listener and state 0 are set without a null check.
        emptyView.setOnClickListener(new OpenContactsFromStrangersListener(this));
        emptyView.setState(0);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.mn_base_view_refresh_layout);
        refreshLayout.setColorSchemeResources(2131427519);
        refreshLayout.setOnRefreshListener(this);
        
        listView = (ListView) contentView.findViewById(2131492961);
        listView.setSaveEnabled(false);
        listView.setOnTouchListener(this);
        listView.setOnFocusChangeListener(this);
        // Making the list focusable in touch mode and requesting focus lets onFocusChange fire,
        // hiding the keyboard once the list takes focus.
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        
        footerView = new AdapterFooterView(getActivity());
        if (footerView != null) {
            footerView.setShadowVisibility(View.INVISIBLE);
        }
        listView.addFooterView(footerView);
        // The list's post runs on the UI thread after 200 ms, and the runnable then waits another
        // 200 ms through scheduleLoad.
        listView.postDelayed(new FirstLoadRunnable(this), 200L);
    }
    
    
    public void scheduleLoad() {
    	// new Handler() binds to the calling thread's looper, so this must be called from a looper
    	// thread, such as the UI thread FirstLoadRunnable runs on.
    	new Handler().postDelayed(new ReloadRunnable(this), 200L);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("strangersPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("strangersPage");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so no container layout params are applied.
        return inflater.inflate(2130903085, null);
    }

	@Override
	protected void onListItemClick(int position, long id) {
		
	}

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the list gaining focus hides the keyboard; losing focus and other views are
        // ignored.
        if (view == listView && hasFocus) {
            hideKeyboard();
        }
    }

    public Context getContext() {
        // Returns the activity saved in inflateContent; null before that.
        return context;
    }
    
    @Override
    protected void setupEmpty(int message) {
        emptyIllustrationTop = 2130838293;
    	emptyIllustrationMain = 2130838292;
    	emptyIllustrationBottom = 2130838294;
    	fanParams = new FanAnimationUtil.FanUtilParams().setOrientation(
				FanAnimationUtil.FanUtilParams.Orientation.VERTICAL).setOffset(0.0f).setScale(0.8f);
		emptyMessage = ResourceUtil.getString(message);
	}

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the list's window, with no flags.
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == listView) {
            hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
    
    /**
     * Receives every page result; built at construction, so it exists before the first delayed
     * load uses it.
     */
    TaskCallback<ArrayList<NewFriendRequest>> requestCallback = new FriendRequestLoadCallback(this, null);


	@Override
	public void onRefresh() {
        // Pull-to-refresh restarts paging from page 1.
        pageIndex = 1;
        hasMore = false;
        new NewFriendRequestsTask(context, requestCallback, 1009).requestPage(pageIndex, pageSize);
	}


	@Override
	public void onDismiss() {
		// When hasMore is false, requests the current pageIndex again and sets the footer to state
		// 0; otherwise footerLoader, which must be assigned by then, is unlocked.
		if(!hasMore) {
			new NewFriendRequestsTask(context, requestCallback, 1009).requestPage(pageIndex, pageSize);
	        AdapterFooterView.setState(footerView, 0);
		} else {
			footerLoader.unlockLoading();
		}
	}

	static class FirstLoadRunnable implements Runnable {
		/**
		 * Runs 200 ms after inflation and hands off to scheduleLoad, adding a second 200 ms delay.
		 */
		final StrangersNewFragment fragment;

		FirstLoadRunnable(StrangersNewFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			this.fragment.scheduleLoad();
		}
	}

	/**
	 * Reloads the first page of new friend requests.
	 */
	static class ReloadRunnable implements Runnable {
		/**
		 * A strong reference, so the fragment stays reachable until the posted runnable has run.
		 */
		final StrangersNewFragment fragment;

		ReloadRunnable(StrangersNewFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Resets paging exactly like onRefresh, so this load always asks for page 1 of 18
			// rows.
			fragment.pageIndex = 1;
			fragment.hasMore = false;
			new NewFriendRequestsTask(fragment.context, fragment.requestCallback, 1009).requestPage(fragment.pageIndex, fragment.pageSize);
		}
	}
}
