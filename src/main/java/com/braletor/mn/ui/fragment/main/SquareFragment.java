/*
 * Shows a paged list of FindWantFindYou entries in a multi-column waterfall list with
 * pull-to-refresh, a footer, a floating button and a context menu. Every load goes through
 * FindListTask with the single loadCallback, which receives this fragment. Each load requests page
 * pageIndex of pageSize entries for the fixed category. The first page is requested each time the
 * content is inflated and again on refresh, and onDismiss asks for more unless reachedEnd is set.
 * Entries that the detail screen reports by findId are removed from findList in onActivityResult.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.R;
import com.braletor.friendzone.ui.Callback;
import com.braletor.friendzone.ui.SeekYouInfoActivity;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.AdapterFooterView;
import com.braletor.mn.ui.widget.floatingbutton.FloatingActionButton;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuView;
import com.braletor.mn.ui.widget.waterfallflow.MultiColumnListView;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.util.FanAnimationUtil.FanUtilParams;
import com.braletor.mn.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Callback, OnFriendActionListener {
	
	MultiColumnListView waterfallList;
	FriendCircleAdapter adapter;
	FloatingActionButton fab;
	ContextMenuView contextMenu;
	AdapterFooterView footerView;
	SwipeRefreshLayout refreshLayout;
	private final String category = "all";
	/**
	 * Entries per request; pageIndex is 1-based, so the first page is 1.
	 */
	int pageSize = 20;
	int pageIndex = 1;
	/**
	 * Once this is true, onDismiss stops requesting pages; loadFirstPage and onRefresh reset it.
	 */
	boolean reachedEnd = false;
	List<FindWantFindYou> findList = new ArrayList<FindWantFindYou>();
	
	/**
	 * One callback instance serves the first-page, refresh and load-more requests alike.
	 */
	private TaskCallback<ArrayList<FindWantFindYou>> loadCallback = new SquareLoadCallback(this, null);

	public static SquareFragment newInstance(Bundle args) {
		SquareFragment fragment = new SquareFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
		super.inflateContent(inflater, container);

		emptyView = (AdapterEmptyView) contentView.findViewById(R.id.empty_view);
		if (emptyView != null) {
			emptyView.reset();
		}
		emptyView.setOnClickListener(new ContactsClickListener(this));
		emptyView.setState(0);

		refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.content_container);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		refreshLayout.setOnRefreshListener(this);
		
		waterfallList = (MultiColumnListView) contentView.findViewById(R.id.multi_column_list_view);
		if (waterfallList == null) {
			throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is " +
                            "'android.R.id.list'");
		}

		// The list does not save and restore its own view state.
		waterfallList.setSaveEnabled(false);
		waterfallList.setFocusableInTouchMode(true);
		waterfallList.requestFocus();
		
		footerView = new AdapterFooterView(getActivity());
		
		if (footerView != null) {
			footerView.setShadowVisibility(View.INVISIBLE);
		}
		
		waterfallList.addFooterView(footerView);
		// A view inflated again for a fragment that kept its adapter shows the kept list.
		if (adapter != null) {
			waterfallList.setAdapter(adapter);
		}
		
		/* Context menu */
		contextMenu = (ContextMenuView) contentView.findViewById(R.id.context_menu_view);
		contextMenu.setOnShowHideListener(new SquareMenuListener(this)); 		
		waterfallList.setOnTouchListener(new SquareTouchListener(this));
		
		fab = (FloatingActionButton) contentView.findViewById(R.id.fab);
		fab.setOnClickListener(new SeekClickListener(this));
		fab.attachToListView(waterfallList, new SquareFloatingListener(this), new SquareScrollListener(this));
		
		// Runs on every inflation, so recreating the view reloads page 1 and clears reachedEnd.
		loadFirstPage();
	}
	
	/**
	 * Resets pageIndex and, like onRefresh, clears reachedEnd.
	 */
	public void loadFirstPage() {
		pageIndex = 1;
		reachedEnd = false;
		new FindListTask(getActivity(), loadCallback, 1015).loadFindList(category, pageIndex, pageSize);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Page timing for the analytics library, paired with onPageEnd under the same name in
		// onPause.
		MobclickAgent.onPageStart("squarePage");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("squarePage");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.square_fragment_container, null);
	}

	@Override
	protected void onListItemClick(int position, long id) {
	}

	public void scrollToTop() {
		waterfallList.scrollToPosition(0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 1002 is the request code that onItemAction starts the detail activity with.
			case 1002:
				int index = -1;
				
				if (data != null && data.hasExtra("findId")) {
					int findId = data.getIntExtra("findId", -1);
					
					// Linear search for the first entry with the returned id. For example, ids [7,
					// 9, 12] and findId 9 give index 1, which is removed before the adapter is
					// refreshed. A missing extra or no match leaves index at -1 and the list
					// unchanged.
					for (int i = 0; i < findList.size(); i++) {
						if (findId == findList.get(i).getId()) {
							index = i;
							break;
						}
					}
				}
				
				if (index != -1) {
					findList.remove(index);
					adapter.notifyDataSetChanged();
				}
				
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemAction(int actionId, int parentId) {
		Intent  intent = new Intent(getActivity(), SeekYouInfoActivity.class);
		Bundle bundle = new Bundle();
		// parentId goes in as "sex" and actionId as "findId", the key that onActivityResult reads
		// back.
		bundle.putInt("sex", parentId);
		bundle.putInt("findId", actionId);
		intent.putExtras(bundle);	
		getActivity().startActivityForResult(intent, 1002);
	}

	@Override
	protected void setupEmpty(int position) {		
		emptyIllustrationTop = R.drawable.im_square_empty_left;
		emptyIllustrationBottom = R.drawable.im_square_empty_right;
		fanParams = new FanUtilParams()
				.setSpread(0.25f)
				.setStartPivot(FanUtilParams.PivotPoint.BOTTOM_LEFT)
				.setEndPivot(FanUtilParams.PivotPoint.BOTTOM_RIGHT)
				.setReferenceView(FanUtilParams.ReferenceView.LEFT)
				.setScale(1.0f)
				.setOffset(-6.0f);
		// position is used as a string resource id for the empty message.
		emptyMessage = ResourceUtil.getString(position);
	}

	@Override
	public void onRefresh() {
		// Same reset and request as loadFirstPage.
		pageIndex = 1;
		reachedEnd = false;
		new FindListTask(getActivity(), loadCallback, 1015).loadFindList(category, pageIndex, pageSize);
	}

	@Override
	public void onDismiss() {
		// Requests the page at the current pageIndex and sets the footer state; after the last
		// page it only resumes the adapter's load-more instead.
		if (!reachedEnd) {
			new FindListTask(getActivity(), loadCallback, 1015).loadFindList(category, pageIndex, pageSize);
			AdapterFooterView.setState(footerView, 0);
		} else {
			adapter.resumeLoadMore();
		}
	}

}
