/*
 * Holds one reply: its ids, the sender's and receiver's names, the message type and text, two
 * display flags and two timestamps. The object is filled either through the setters or by the JSON
 * constructor from a fastjson object, and writeToParcel flattens it into an Android Parcel in a
 * fixed order. The static tBuilder hands out one shared blank instance. Its create method turns
 * each JSON object into a new reply, so generic parsing code can ask for replies through the
 * JsonModelCreator interface.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

public class GetWantFindYouReplys extends Entity implements ModelMarker,
		JsonModelCreator<GetWantFindYouReplys> {

	private static final long serialVersionUID = 8325307303923865872L;

	/**
	 * 回复ID
	 */
	private int replyId;

	/**
	 * 帖子ID
	 */
	private int findId;

	/**
	 * 发送者ID
	 */
	private int senderId;

	/**
	 * 发送者用户名
	 */
	private String senderUserName;

	/**
	 * 发送者昵称
	 */
	private String senderNickname;

	/**
	 * 发送者头像
	 */
	private String senderAvatarUrl;

	/**
	 * 接收者ID
	 */
	private int receiverId;

	/**
	 * 接收者用户名
	 */
	private String receiverUserName;

	/**
	 * 接收者昵称
	 */
	private String receiverNickname;

	/**
	 * 父回复ID
	 */
	private String parentReplyId;

	/**
	 * 消息类型
	 */
	private int msgType;

	/**
	 * 消息内容
	 */
	private String msgInfo;

	/**
	 * 是否显示删除
	 */
	private boolean showDelete;

	/**
	 * 是否显示清除
	 */
	private boolean showClean;

	/**
	 * 创建时间
	 */
	private Long gmtCreated;

	/**
	 * 修改时间
	 */
	private Long gmtModified;

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public int getFindId() {
		return findId;
	}

	public void setFindId(int findId) {
		this.findId = findId;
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

	public String getSenderAvatarUrl() {
		return senderAvatarUrl;
	}

	public void setSenderAvatarUrl(String senderAvatarUrl) {
		this.senderAvatarUrl = senderAvatarUrl;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverUserName() {
		return receiverUserName;
	}

	public void setReceiverUserName(String receiverUserName) {
		this.receiverUserName = receiverUserName;
	}

	public String getReceiverNickname() {
		return receiverNickname;
	}

	public void setReceiverNickname(String receiverNickname) {
		this.receiverNickname = receiverNickname;
	}

	public String getParentReplyId() {
		return parentReplyId;
	}

	public void setParentReplyId(String parentReplyId) {
		this.parentReplyId = parentReplyId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public boolean getShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public boolean getShowClean() {
		return showClean;
	}

	public void setShowClean(boolean showClean) {
		this.showClean = showClean;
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
		// Fields go out in declaration order, and whatever rebuilds a reply from this parcel must
		// read them back in exactly the same order and types. Inserting a field here without
		// matching it on the reading side shifts every later value.
		out.writeInt(replyId);
		out.writeInt(findId);
		out.writeInt(senderId);
		out.writeString(senderUserName);
		out.writeString(senderNickname);
		out.writeString(senderAvatarUrl);
		out.writeInt(receiverId);
		out.writeString(receiverUserName);
		out.writeString(receiverNickname);
		out.writeString(parentReplyId);
		out.writeInt(msgType);
		out.writeString(msgInfo);
		// Each boolean takes one byte, 1 for true and 0 for false.
		out.writeByte((byte) (showDelete ? 1 : 0));
		out.writeByte((byte) (showClean ? 1 : 0));
		// The boxed timestamps may be null, and a null is written as 0, so a reader cannot tell it
		// from a stored 0. For example, a reply built from JSON without gmtCreated goes out with 0
		// in that slot.
		out.writeLong(this.gmtCreated == null ? 0L : this.gmtCreated);
		out.writeLong(this.gmtModified == null ? 0L : this.gmtModified);
		// The parent's data comes after all of this class's fields, at the end of the parcel.
		super.writeToParcel(out, flags);
	}

	/**
	 * Leaves every int at 0, every boolean false and every object null; tBuilder uses such an
	 * instance as the shared factory.
	 */
	public GetWantFindYouReplys() {

	}

	/**
	 * A null json leaves the object as blank as the no-arg constructor does. For a missing or null
	 * key, fastjson's getIntValue and getBooleanValue give 0 and false, while getString and
	 * getLong give null. Absent timestamps therefore stay null until writeToParcel turns them into
	 * 0.
	 */
	public GetWantFindYouReplys(JSONObject json) {
		if (null != json) {
			this.setReplyId(json.getIntValue("replyId"));
			this.setFindId(json.getIntValue("findId"));
			this.setSenderId(json.getIntValue("senderId"));
			this.setSenderUserName(json.getString("senderUserName"));
			this.setSenderNickname(json.getString("senderNickname"));
			this.setSenderAvatarUrl(json.getString("senderAvatarUrl"));
			this.setReceiverId(json.getIntValue("receiverId"));
			this.setReceiverUserName(json.getString("receiverUserName"));
			this.setReceiverNickname(json.getString("receiverNickname"));
			this.setParentReplyId(json.getString("parentReplyId"));
			this.setMsgType(json.getIntValue("msgType"));
			this.setMsgInfo(json.getString("msgInfo"));
			this.setShowDelete(json.getBooleanValue("showDelete"));
			this.setShowClean(json.getBooleanValue("showClean"));
			this.setGmtCreated(json.getLong("gmtCreated"));
			this.setGmtModified(json.getLong("gmtModified"));
		}
	}

	/**
	 * Shared factory instance, created on first use by tBuilder; this class never fills its data
	 * fields.
	 */
	private static GetWantFindYouReplys mFriendBuilder;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static JsonModelCreator<GetWantFindYouReplys> tBuilder() {
		if (mFriendBuilder == null) {
			mFriendBuilder = new GetWantFindYouReplys();
		}
		return mFriendBuilder;
	}

	@Override
	public GetWantFindYouReplys create(JSONObject dataJson) {
		return new GetWantFindYouReplys(dataJson);
	}
}
