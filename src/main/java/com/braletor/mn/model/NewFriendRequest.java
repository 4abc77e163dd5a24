/*
 * Holds a friend request: a user id, the friend's id, nickname, user name, sex and tag, a status
 * code, an avatar URL, a validation message, a contact display name, and creation and change
 * times. The JSON constructor reads each field from a fastjson object by its key, and
 * writeToParcel flattens the same fields in the same order. tBuilder supplies one shared blank
 * instance whose create method builds a new request for each JSON object.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

public class NewFriendRequest extends Entity implements ModelMarker,
		JsonModelCreator<NewFriendRequest> {

	private static final long serialVersionUID = 934857180118311168L;

	/**
	 * 用户ID
	 */
	private int userId;

	/**
	 * 好友ID
	 */
	private int friendUserId;

	/**
	 * 好友昵称
	 */
	private String friendNickname;

	/**
	 * 好友用户名
	 */
	private String friendUserName;

	/**
	 * 好友性别
	 */
	private int friendSex;

	/**
	 * 好友备注
	 */
	private String friendTag;

	/**
	 * 状态
	 */
	private int status;

	/**
	 * 头像
	 */
	private String avatarUrl;

	/**
	 * 验证信息
	 */
	private String validateMsg;

	/**
	 * 通讯录名称
	 */
	private String contactDisplayName;

	/**
	 * 创建时间
	 */
	private Long gmtCreated;

	/**
	 * 修改时间
	 */
	private Long gmtModified;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getFriendUserId() {
		return friendUserId;
	}

	public void setFriendUserId(int friendUserId) {
		this.friendUserId = friendUserId;
	}

	public String getFriendNickname() {
		return friendNickname;
	}

	public void setFriendNickname(String friendNickname) {
		this.friendNickname = friendNickname;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	public int getFriendSex() {
		return friendSex;
	}

	public void setFriendSex(int friendSex) {
		this.friendSex = friendSex;
	}

	public String getFriendTag() {
		return friendTag;
	}

	public void setFriendTag(String friendTag) {
		this.friendTag = friendTag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getValidateMsg() {
		return validateMsg;
	}

	public void setValidateMsg(String validateMsg) {
		this.validateMsg = validateMsg;
	}

	public String getContactDisplayName() {
		return contactDisplayName;
	}

	public void setContactDisplayName(String contactDisplayName) {
		this.contactDisplayName = contactDisplayName;
	}

	public Long getGmtCreated() {
		return gmtCreated;
	}

	public void setGmtCreated(Long gmtCreated) {
		this.gmtCreated = gmtCreated;
	}

	public Long getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Long gmtModified) {
		this.gmtModified = gmtModified;
	}

	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order matches the field order, and the reading side must use this sequence
		// exactly.
		out.writeInt(userId);
		out.writeInt(friendUserId);
		out.writeString(friendNickname);
		out.writeString(friendUserName);
		out.writeInt(friendSex);
		out.writeString(friendTag);
		out.writeInt(status);
		out.writeString(avatarUrl);
		out.writeString(validateMsg);
		out.writeString(contactDisplayName);
		// A null timestamp is written as 0, so null and a real 0 look the same once parcelled.
		out.writeLong(this.gmtCreated == null ? 0L : this.gmtCreated);
		out.writeLong(this.gmtModified == null ? 0L : this.gmtModified);
		// The parent's data follows this class's fields.
		super.writeToParcel(out, flags);
	}

	public NewFriendRequest() {

	}

	/**
	 * A null json leaves everything at defaults. Missing int keys give 0, missing strings give
	 * null, and missing timestamps stay null. For example, {"userId":5} sets userId to 5 and
	 * leaves friendUserId 0, friendNickname null and gmtCreated null.
	 */
	public NewFriendRequest(JSONObject json) {
		if (null != json) {
			this.setUserId(json.getIntValue("userId"));
			this.setFriendUserId(json.getIntValue("friendUserId"));
			this.setFriendNickname(json.getString("friendNickname"));
			this.setFriendUserName(json.getString("friendUserName"));
			this.setFriendSex(json.getIntValue("friendSex"));
			this.setFriendTag(json.getString("friendTag"));
			this.setStatus(json.getIntValue("status"));
			this.setAvatarUrl(json.getString("avatarUrl"));
			this.setValidateMsg(json.getString("validateMsg"));
			this.setContactDisplayName(json.getString("contactDisplayName"));
			this.setGmtCreated(json.getLong("gmtCreated"));
			this.setGmtModified(json.getLong("gmtModified"));
		}
	}

	/**
	 * Shared factory instance, created lazily by tBuilder.
	 */
	private static NewFriendRequest mFriendBuilder;

	/**
	 * Builds the shared instance on the first call and returns that same object thereafter.
	 */
	public static JsonModelCreator<NewFriendRequest> tBuilder() {
		if (mFriendBuilder == null) {
			mFriendBuilder = new NewFriendRequest();
		}
		return mFriendBuilder;
	}

	@Override
	public NewFriendRequest create(JSONObject dataJson) {
		return new NewFriendRequest(dataJson);
	}
}
