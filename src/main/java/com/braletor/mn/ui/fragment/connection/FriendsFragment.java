/*
 * Lists the current user's close friends. On inflation it shows locally stored friends at once,
 * sorted by nickname pinyin, with a count footer or an empty view. It then requests page 1 of
 * close friends from the server, 30 per page, with the result going to friendCallback. Tapping a
 * row queries the store again and opens ChattingUI for that friend. Resume and pause bracket
 * analytics page timing for friendsPage.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.account.FriendDao;
import com.braletor.mn.model.Friend;
import com.braletor.mn.task.request.FriendListTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.indexlv.IndexableListView;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment {

    IndexableListView listView;
    FriendListAdapter adapter;
    Context context;
    FriendDao friendStorage;
    private View footerView;
    private boolean loaded = false;
    TextView countText;
	/**
	 * Page number sent with the server request; reset to 1 before the first request.
	 */
	int pageIndex = 1;
	boolean reachedEnd = false;

    /**
     * Receives the server's friend list; it is created with the fragment, before any request is
     * made.
     */
    TaskCallback<ArrayList<Friend>> friendCallback = new FriendListCallback(this, null);

    public static FriendsFragment newInstance(Bundle args) {
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
    	super.inflateContent(inflater, container);
    	
    	// The layout must contain R.id.empty_view, since the click listener is set on it without a
    	// null check.
    	emptyView = (AdapterEmptyView) contentView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.reset();
        }
        emptyView.setOnClickListener(new OpenContactsClickListener(this));
    	listView = (IndexableListView) contentView.findViewById(android.R.id.list);
    	
        // The footer shows only the friend count: its drawables are removed, its text is blank
        // until counted, and it is disabled so it can't be clicked.
        footerView = (RelativeLayout) inflater.inflate(2130903155, null);
        countText = (TextView) footerView.findViewById(R.id.mn_list_footer_loading_bar_round);
        countText.setCompoundDrawables(null, null, null, null);
        countText.setText("");
        footerView.setEnabled(false);
    	
        if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is " + "'android.R.id.list'");
        }
        listView.setSaveEnabled(false);
        
        // Context has to be set before the DAO, which is built from getContext().
        setContext(getActivity());
        friendStorage = new FriendDao(getContext());
        // Filter: close friends of the current user, sorted by nickname pinyin. onListItemClick and
        // the server callback repeat this exact query so positions line up.
        ContentValues where = new ContentValues();
        where.put("field_userId", "" + MiniApplication.getCurrentUser().getUserId());
        where.put("field_friendTag", "close");
        String[] sortFields = new String[] { "field_friendNicknamepinyin" };
		// One sort flag per sort field.
		boolean[] sorts = new boolean[] { true };
		ArrayList<Friend> friends = friendStorage.query(sortFields, sorts, where);
        adapter = new FriendListAdapter(context, friends);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.addFooterView(footerView);
        
        // A null or empty result switches the empty view to state 0 and hides the list; otherwise
        // the count string is formatted with the size, e.g. 12.
        if(friends == null || friends.size() == 0) {
        	emptyView.setState(0);
            listView.setVisibility(View.GONE);
        }else {
        	emptyView.setVisibility(View.GONE);
        	countText.setText(String.format(ResourceUtil.getString(2131034308), friends != null? friends.size() : 0));
        }

        pageIndex = 1;
        // Page 1 of close friends, 30 per page, request code 1008; the local list stays on screen
        // until the callback acts.
        new FriendListTask(getActivity(), friendCallback, 1008).loadFriends("close", pageIndex, 30);
        
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics time how long friendsPage is visible.
        MobclickAgent.onPageStart("friendsPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("friendsPage");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so no container layout params are applied.
        return inflater.inflate(2130903135, null);
    }

    public void setContext(Context context) {
        // Holds the activity used for the DAO, adapter and intents; it is null until inflation
        // sets it.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected void onListItemClick(int position, long id) {
        // The list is read from the store again, not from the adapter, so position must fall
        // inside this fresh result; a position at or beyond its size throws.
        Intent intent = new Intent(getContext(), ChattingUI.class);
        ContentValues where = new ContentValues();
        where.put("field_userId", "" + MiniApplication.getCurrentUser().getUserId());
        where.put("field_friendTag", "close");
        String[] sortFields = new String[] { "field_friendNicknamepinyin" };
        boolean[] sorts = new boolean[] { true };
        ArrayList<Friend> friends = friendStorage.query(sortFields, sorts, where);
        Friend friend = friends.get(position);
        // The friend becomes the receiver, and their avatar, user name and nickname go under the
        // sender* keys ChattingUI reads.
        intent.putExtra("receiverId", friend.getFriendUserId());
        intent.putExtra("senderAvatar", friend.getAvatarUrl());
        intent.putExtra("senderUserName", friend.getFriendUserName());
        intent.putExtra("senderNickname", friend.getFriendNickname());
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
