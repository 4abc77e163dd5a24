/*
 * Describes a user's zone: profile details, location, friend count and status, school and
 * occupation key-value pairs, and lists of actions and zone messages. Setters fill it, and
 * writeToParcel flattens every field in a fixed order. The static CREATOR field is where Android's
 * Parcel code looks for the object that rebuilds a MyZone. tBuilder hands out one shared blank
 * instance whose create method makes new zones from JSON objects.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MyZone extends Entity implements ModelMarker,
		JsonModelCreator<MyZone> {

	private static final long serialVersionUID = 4520338599035364797L;

	/**
	 * 用户ID
	 */
	private int userId;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 性别
	 */
	private int sex;

	/**
	 * 生日
	 */
	private String birthday;

	/**
	 * 头像
	 */
	private String avatar;

	/**
	 * 声音地址
	 */
	private String voiceUrl;

	/**
	 * 经度
	 */
	private double longitude;

	/**
	 * 纬度
	 */
	private double latitude;

	/**
	 * 好友数
	 */
	private int friendsCount;

	/**
	 * 是否好友
	 */
	private boolean isFriend;

	/**
	 * 状态，默认 -1
	 */
	private int status = -1;

	/**
	 * 动作列表
	 */
	private List<Action> actionList;

	/**
	 * 学校ID
	 */
	private int schoolKey;

	/**
	 * 学校名称
	 */
	private String schoolValue;

	/**
	 * 职业ID
	 */
	private int secondOccupationKey;

	/**
	 * 职业名称
	 */
	private String secondOccupationValue;
	/**
	 * 空间动态列表
	 */
	private List<ZoneMsg> zoneMsgList;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}

	public boolean getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * Returns -1 for any zone whose status was never set, because the field starts at -1 rather
	 * than 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Action> getActionList() {
		return actionList;
	}

	public void setActionList(List<Action> actionList) {
		this.actionList = actionList;
	}

	public int getSchoolKey() {
		return schoolKey;
	}

	public void setSchoolKey(int schoolKey) {
		this.schoolKey = schoolKey;
	}

	public String getSchoolValue() {
		return schoolValue;
	}

	public void setSchoolValue(String schoolValue) {
		this.schoolValue = schoolValue;
	}

	public int getSecondOccupationKey() {
		return secondOccupationKey;
	}

	public void setSecondOccupationKey(int secondOccupationKey) {
		this.secondOccupationKey = secondOccupationKey;
	}

	public String getSecondOccupationValue() {
		return secondOccupationValue;
	}

	public void setSecondOccupationValue(String secondOccupationValue) {
		this.secondOccupationValue = secondOccupationValue;
	}

	public List<ZoneMsg> getZoneMsgList() {
		return zoneMsgList;
	}

	public void setZoneMsgList(List<ZoneMsg> zoneMsgList) {
		this.zoneMsgList = zoneMsgList;
	}

	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in declaration order, and the reading side must consume them in
		// exactly this order and with the same types.
		out.writeInt(userId);
		out.writeString(userName);
		out.writeString(nickname);
		out.writeInt(sex);
		out.writeString(birthday);
		out.writeString(avatar);
		out.writeString(voiceUrl);
		// Coordinates go out as full doubles, so no precision is lost in the parcel.
		out.writeDouble(longitude);
		out.writeDouble(latitude);
		out.writeInt(friendsCount);
		// isFriend takes one byte, 1 for true and 0 for false.
		out.writeByte((byte) (isFriend ? 1 : 0));
		out.writeInt(status);
		// A null action list is written as -1; otherwise its size comes first and then its
		// elements. The reader must take the list at this spot, before schoolKey.
		out.writeList(actionList);
		out.writeInt(schoolKey);
		out.writeString(schoolValue);
		out.writeInt(secondOccupationKey);
		out.writeString(secondOccupationValue);
		// The zone message list is the last field of this class, so it sits just before the
		// parent's data.
		out.writeList(zoneMsgList);
		super.writeToParcel(out, flags);
	}

	/**
	 * Android finds a Parcelable's creator through a public static field named CREATOR, so
	 * renaming or removing this field stops a MyZone from being read back from a Parcel.
	 */
	public static final Parcelable.Creator<MyZone> CREATOR = new MyZoneCreator();

	public MyZone() {

	}

	public MyZone(JSONObject json) {

	}

	private static MyZone mMyZoneBuilder;

	/**
	 * Creates the shared instance on the first call and returns it unchanged on later calls.
	 */
	public static JsonModelCreator<MyZone> tBuilder() {
		if (mMyZoneBuilder == null) {
			mMyZoneBuilder = new MyZone();
		}
		return mMyZoneBuilder;
	}

	@Override
	public MyZone create(JSONObject dataJson) {
		return new MyZone(dataJson);
	}
}
