/*
 * Holds one history chat message: sender details, send time, text, type and lists of photo and
 * voice attachments. Setters fill it, and writeToParcel flattens it in a fixed order. The static
 * tBuilder supplies a shared instance whose create method is handed a JSON object, so new messages
 * can be made through the JsonModelCreator interface.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class IMHistoryMsgInfo extends Entity implements ModelMarker,
		JsonModelCreator<IMHistoryMsgInfo> {

	private int msgId;

	private int senderId;

	private String senderUserName;

	private String senderNickname;

	private int sex;

	private String senderAvatar;

	/**
	 * Primitive long, so when unset it is 0 rather than null and needs no null check before
	 * writeLong.
	 */
	private long senderTime;

	private String msgInfo;

	private int msgType;

	/**
	 * May stay null until set; the getter returns the stored list itself, so a caller's changes to
	 * it show up in this message.
	 */
	private List<PhotoUrl> photoList;

	private List<VoiceUrl> voiceList;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public String getSenderUserName() {
		return senderUserName;
	}

	public void setSenderUserName(String senderUserName) {
		this.senderUserName = senderUserName;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public long getSenderTime() {
		return senderTime;
	}

	public void setSenderTime(long senderTime) {
		this.senderTime = senderTime;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public List<PhotoUrl> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<PhotoUrl> photoList) {
		this.photoList = photoList;
	}

	public List<VoiceUrl> getVoiceList() {
		return voiceList;
	}

	public void setVoiceList(List<VoiceUrl> voiceList) {
		this.voiceList = voiceList;
	}

	private static final long serialVersionUID = 4288847149232038037L;

	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The reader must follow this same order: the ids, names, sex and avatar first, then the
		// long send time, the text and type, and the two lists last.
		out.writeInt(this.msgId);
		out.writeInt(this.senderId);
		out.writeString(this.senderUserName);
		out.writeString(this.senderNickname);
		out.writeInt(this.sex);
		out.writeString(senderAvatar);
		out.writeLong(senderTime);
		out.writeString(msgInfo);
		out.writeInt(msgType);
		// writeList records a null list as -1 and otherwise writes the size followed by each
		// element through writeValue. Every PhotoUrl and VoiceUrl element must therefore be a type
		// a Parcel can hold.
		out.writeList(photoList);
		out.writeList(voiceList);
		super.writeToParcel(out, flags);
	}

	public IMHistoryMsgInfo() {

	}

	public IMHistoryMsgInfo(JSONObject json) {

	}

	private static IMHistoryMsgInfo mIMHistoryMsgInfoBuilder;

	/**
	 * Creates one blank instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static JsonModelCreator<IMHistoryMsgInfo> tBuilder() {
		if (mIMHistoryMsgInfoBuilder == null) {
			mIMHistoryMsgInfoBuilder = new IMHistoryMsgInfo();
		}
		return mIMHistoryMsgInfoBuilder;
	}

	@Override
	public IMHistoryMsgInfo create(JSONObject dataJson) {
		return new IMHistoryMsgInfo(dataJson);
	}
}
