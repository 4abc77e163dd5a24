/*
 * Lists friend requests sent to the current user. onCreate counts the locally stored requests. If
 * there are any, it queries them and binds them to FriendRequestAdapter. Otherwise it asks the
 * server for page 1 with 50 entries through NewFriendRequestsTask, whose result goes to
 * FriendRequestCallback.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.braletor.mn.R;
import com.braletor.mn.db.account.FriendDao;
import com.braletor.mn.db.account.NewFriendRequestDao;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.NewFriendRequestsTask;
import com.braletor.mn.task.support.TaskCallback;

import java.util.ArrayList;

/**
 * 作用：新的朋友，多是别人加自己为好友
 */
public class NewConnectionActivity extends BackBaseActivity
{
	
	ListView listView;
	FriendRequestAdapter adapter;
	Context context;
	
	ArrayList<NewFriendRequest> requests = null;
	
	private FriendDao requestDao;
	
	NewFriendRequestDao friendRequestDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mn_activity_new_connection);
		context = this;
		requestDao = new FriendDao(context);
		listView = (ListView) findViewById(android.R.id.list);
		
		friendRequestDao = new NewFriendRequestDao(this);
		
		int number = friendRequestDao.countCurrentUser();
		if(number > 0){
			requests = friendRequestDao.query(null, new boolean[]{true}, null);
			adapter = new FriendRequestAdapter(this,context,requests);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			NewFriendRequestsTask task = new NewFriendRequestsTask(this,requestCallback, 1009);
			task.requestPage(1,50);
		}
	}
	
	private TaskCallback<ArrayList<NewFriendRequest>> requestCallback = new FriendRequestCallback(this, getHttpTasks());
	
	/**
	 * Sets status 1 on every stored request from the given user, then re-reads all requests. If a
	 * list already exists, it is cleared and refilled, so it stays the same object that was passed
	 * to the adapter. Otherwise the query result is kept. Either way, the adapter, if there is
	 * one, is told to redraw.
	 */
	void acceptRequest(int id)
	{
		ContentValues value = new ContentValues();
		value.put("field_status",1);
		ContentValues where = new ContentValues();
		where.put("field_friendUserId",id);
		friendRequestDao.update(value, where);
		
		ArrayList<NewFriendRequest> latest = friendRequestDao.query(null, new boolean[]{true}, null);
		if(requests != null){
			requests.clear();
			requests.addAll(latest);
		}else{
			requests = latest;
		}
		if(adapter != null)
		adapter.notifyDataSetChanged();
		
	}

	@Override
	protected void setupActionBar(ActionBar bar)
	{
		bar.setTitle(R.string.new_friend_title);
	}
}
