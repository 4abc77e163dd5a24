/*
 * Builds form parameters for the friend-related server endpoints and hands them to the BaseApi
 * request helpers, returning their TaskResult. One shared instance is obtained through
 * getInstance. Each method fills a fresh NameValuePair list and picks the endpoint path. For list
 * or entity calls it also picks the model class that the reply is mapped to, and it forwards the
 * caller's ProgressListener. Integer arguments are sent as their decimal strings.
 */
package com.braletor.mn.api;

import com.braletor.mn.model.Friend;
import com.braletor.mn.model.FriendsInAddressList;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendApi extends BaseApi {
	
	private static FriendApi instance;
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards; the private
	 * constructor keeps other code from making more.
	 */
	public static FriendApi getInstance(){
		if(instance == null){
			instance = new FriendApi();
		}
		return instance;
	}

	private FriendApi(){
		
	}
	

	/**
	 * Uses the same endpoint as searchMyFriendsByName but adds no searchName pair; paging is
	 * passed through as given, so pageIndex 2 and pageSize 20 become the strings "2" and "20".
	 */
	public TaskResult<ArrayList<Friend>> searchMyFriends(String friendTag, int pageIndex, int pageSize, ProgressListener listener){
		String api = "friends/searchMyFriends";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendTag", friendTag));
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntityList(api, params, false, Friend.class, listener);
	}
	
	
	/**
	 * Differs from searchMyFriends only by the extra searchName pair, sent to the same
	 * friends/searchMyFriends path.
	 */
	public TaskResult<ArrayList<Friend>> searchMyFriendsByName(String searchName, String friendTag, int pageIndex, int pageSize, 
            ProgressListener listener){
		String api = "friends/searchMyFriends";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("searchName",searchName));
		params.add(new BasicNameValuePair("friendTag", friendTag));
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntityList(api, params, false, Friend.class, listener);
	}
	
	/**
	 * 查找新的好友请求
	 * @param pageIndex
	 * @param pageSize
	 * @param listener
	 * @return
	 */
	public TaskResult<ArrayList<NewFriendRequest>> findNewFriendRequests(int pageIndex, int pageSize, ProgressListener listener){
		String api = "friends/findNewFriendRequest";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntityList(api, params, false, NewFriendRequest.class, listener);
	}

	/**
	 * 根据手机通讯录查询有mini项目账号的好友
	 * @param listener
	 * @return
	 */
	public TaskResult<FriendsInAddressList> findFriendsInAddressList(String chaTxt, ProgressListener listener){
		// Requests a single entity, not a list, mapped to FriendsInAddressList.
		String api = "addressList/findFriendsInAddressList";
		ArrayList<NameValuePair> params = new ArrayList<>();
		// The chaTxt argument is sent under the key imei.
		params.add(new BasicNameValuePair("imei", chaTxt));
		return requestEntity(api, params, false, FriendsInAddressList.class, listener);
	}

	/**
	 * status is sent as text alongside the target user and tag; requestVoid returns no entity,
	 * only the TaskResult.
	 */
	public TaskResult<Void> addNewFriend(int friendUserId, String friendTag, int status, ProgressListener listener){
		String api = "friends/addNewFriend";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendUserId", friendUserId + ""));
		params.add(new BasicNameValuePair("friendTag", friendTag));
		params.add(new BasicNameValuePair("status", "" + status));
		return requestVoid(api, params, false, listener);
	}
	
	/**
	 * Unlike addNewFriend, this goes to the addressList path and carries validateInfo and imei
	 * instead of status.
	 */
	public TaskResult<Void> sendNewFriendRequest(int friendUserId, String friendTag, String validateInfo, String imei, ProgressListener listener){
		String api = "addressList/sendNewFriendRequest";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendUserId", friendUserId + ""));
		params.add(new BasicNameValuePair("friendTag", friendTag));
		params.add(new BasicNameValuePair("validateInfo", validateInfo));
		params.add(new BasicNameValuePair("imei", imei));
        return requestVoid(api, params, false, listener);
	}
	
	public TaskResult<Void> deleteFriend(int friendUserId, ProgressListener listener){
		String api = "friends/deleteFriend";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendUserId", "" + friendUserId));
		return requestVoid(api, params, false, listener);
	}

	/**
	 * 搜索
	 * @param text
	 * @param listener
	 * @return
	 */
	public TaskResult<ArrayList<SearchItem>> searchUser(String text, ProgressListener listener) {
		// Searches by user name rather than within the friend list, returning SearchItem entries.
		String api = "m/searchUser";
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userName", text));
		return requestEntityList(api, params, false, SearchItem.class, listener);
	}
}
