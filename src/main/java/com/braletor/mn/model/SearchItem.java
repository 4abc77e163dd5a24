/*
 * Carries one user entry as getter/setter pairs: two int ids, names with their pinyin forms, an
 * int sex, tag text, several flags held as strings, avatar and voice links, memo text, two
 * timestamps, a type, an address and a status. writeToParcel flattens every field into an Android
 * Parcel in a fixed order and then appends Entity's part, so anything reading it back must follow
 * the same sequence. tBuilder hands out one lazily made shared instance whose create method is the
 * JsonModelCreator entry point for making a new SearchItem from a JSONObject.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * 个人详细信息类
 */
public class SearchItem extends Entity implements ModelMarker, JsonModelCreator<SearchItem> {
	private static final long serialVersionUID = 934857180118311168L;

	private int myUserId;
	private int userId; // 用户ID
	private String nickname; // 昵称
	private String nicknamepinyin; // 拼音
	private String userName; // 用户名（唯一的）
	private String usernamepinyin; // 用户名拼音
	private int sex; // 性别
	private String friendTag; // 好友标签
	private String isOnline; // 是否在线
	private String cohesion; // 亲密度
	private String specialConcern; // 是否特别关注（0不是，1是）
	private String isShield; // 是否屏蔽
	private String isPass;
	private String avatar; // 用户头像
	private String voiceUrl; // 语音url
	private String textMemo; // 文字描述
	private String memo; // 介绍（字符串）
	/**
	 * Boxed Long, so getGmtCreated and getGmtModified return null until set, while the int fields
	 * start at 0.
	 */
	private Long gmtCreated;
	private Long gmtModified;
	/**
	 * A fresh instance, including the one tBuilder shares, starts with type 3 and status -1 rather
	 * than 0, and writes those values to a parcel unless a setter changes them.
	 */
	private int type = 3;
	private String address; // 地址（距离...）
	private int status = -1;


	public int getMyUserId() {
		return myUserId;
	}

	public void setMyUserId(int myUserId) {
		this.myUserId = myUserId;
	}


	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNicknamepinyin() {
		return nicknamepinyin;
	}

	public void setNicknamepinyin(String nicknamepinyin) {
		this.nicknamepinyin = nicknamepinyin;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUsernamepinyin() {
		return usernamepinyin;
	}

	public void setUsernamepinyin(String usernamepinyin) {
		this.usernamepinyin = usernamepinyin;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getFriendTag() {
		return friendTag;
	}

	public void setFriendTag(String friendTag) {
		this.friendTag = friendTag;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getCohesion() {
		return cohesion;
	}

	public void setCohesion(String cohesion) {
		this.cohesion = cohesion;
	}

	public String getSpecialConcern() {
		return specialConcern;
	}

	public void setSpecialConcern(String specialConcern) {
		this.specialConcern = specialConcern;
	}

	public String getIsShield() {
		return isShield;
	}

	public void setIsShield(String isShield) {
		this.isShield = isShield;
	}

	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getTextMemo() {
		return textMemo;
	}

	public void setTextMemo(String textMemo) {
		this.textMemo = textMemo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel keeps no field names, so this sequence is the layout: myUserId and userId as
		// ints, the four name strings, sex as an int, and so on down to status. A reader must take
		// each value back in exactly this order and type.
		dest.writeInt(myUserId);
		dest.writeInt(userId);
		dest.writeString(nickname);
		dest.writeString(nicknamepinyin);
		dest.writeString(userName);
		dest.writeString(usernamepinyin);
		dest.writeInt(sex);
		dest.writeString(friendTag);
		dest.writeString(isOnline);
		dest.writeString(cohesion);
		dest.writeString(specialConcern);
		dest.writeString(isShield);
		dest.writeString(isPass);
		dest.writeString(avatar);
		dest.writeString(voiceUrl);
		dest.writeString(textMemo);
		dest.writeString(memo);
		// writeLong takes a primitive, so gmtCreated and gmtModified are unboxed here; an unset
		// value is written as 0.
		dest.writeLong(gmtCreated == null ? 0L : gmtCreated);
		dest.writeLong(gmtModified == null ? 0L : gmtModified);
		dest.writeInt(type);
		dest.writeString(address);
		dest.writeInt(status);
		// Entity's own fields are written after all of SearchItem's, so they sit at the end of the
		// parcel.
		super.writeToParcel(dest, flags);
	}

	public SearchItem() {

	}

	public SearchItem(JSONObject json) {

	}

	/**
	 * Shared instance behind tBuilder; it is null until the first tBuilder call and reused after
	 * that.
	 */
	private static SearchItem mFriendBuilder;

	/**
	 * Returns the same SearchItem on every call after the first, typed as JsonModelCreator so
	 * callers see only its create method.
	 */
	public static JsonModelCreator<SearchItem> tBuilder() {
		if (mFriendBuilder == null) {
			mFriendBuilder = new SearchItem();
		}
		return mFriendBuilder;
	}

	@Override
	public SearchItem create(JSONObject object) {
		// Each call makes a new SearchItem; the shared builder instance is neither returned nor
		// changed.
		return new SearchItem(object);
	}

}
