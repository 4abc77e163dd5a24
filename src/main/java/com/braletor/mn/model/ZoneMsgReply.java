/*
 * Holds one reply to a zone post as a plain bean whose setters store values, lists included, as
 * given and whose getters return them unchanged. The sender and receiver each have their own id,
 * user name, nickname and avatar, set independently. writeToParcel writes all eighteen fields in
 * declaration order and then Entity's part, and CREATOR reads a parcel back through
 * ZoneMsgReplyCreator, so the two must change together whenever a field is added, removed or
 * reordered.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A reply to a zone post, from sender to receiver.
 */
public class ZoneMsgReply extends Entity implements ModelMarker {
    private static final long serialVersionUID = 1L;

    private int replyId;
    private int senderId;
    private String senderUserName;
    private String senderNickname;
    private String senderAvatarUrl;
    private int receiverId;
    private String receiverUserName;
    private String receiverNickname;
    private String receiverAvatarUrl;
    /**
     * May be null; writeList then writes a null marker, and any elements go through
     * Parcel.writeValue, so PhotoUrl must be a type Parcel can marshal or the write throws.
     */
    private List<PhotoUrl> photoUrlList;
    private String voiceUrl;
    private int voiceTime;
    private int msgType;
    private String msgInfo;
    private boolean isReply;
    /**
     * Both times are boxed and may be null; writeToParcel writes 0 for null, so in the parcel a
     * missing time and 0 look alike.
     */
    private Long gmtCreated;
    private Long gmtModified;
    private boolean showDelete;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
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

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public List<PhotoUrl> getPhotoUrlList() {
        return photoUrlList;
    }

    public void setPhotoUrlList(List<PhotoUrl> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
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

    public boolean getIsReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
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

    public boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Same order as ZoneMsgReplyCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must use the same type at each step, readInt for an int and readString for a
        // String; one mismatch or skipped field shifts every later value.
        dest.writeInt(replyId);
        dest.writeInt(senderId);
        dest.writeString(senderUserName);
        dest.writeString(senderNickname);
        dest.writeString(senderAvatarUrl);
        dest.writeInt(receiverId);
        dest.writeString(receiverUserName);
        dest.writeString(receiverNickname);
        dest.writeString(receiverAvatarUrl);
        dest.writeList(photoUrlList);
        dest.writeString(voiceUrl);
        dest.writeInt(voiceTime);
        dest.writeInt(msgType);
        dest.writeString(msgInfo);
        // isReply and showDelete each go out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isReply ? 1 : 0));
        // Unboxing a null Long would throw, hence the 0L default here and on the next line.
        dest.writeLong(gmtCreated != null ? gmtCreated : 0L);
        dest.writeLong(gmtModified != null ? gmtModified : 0L);
        dest.writeByte((byte) (showDelete ? 1 : 0));
        // Entity's part is written after all of this class's fields, so the reader must take the
        // reply's fields first and then Entity's.
        super.writeToParcel(dest, flags);
    }

    /**
     * Android looks up this static field by name to rebuild a ZoneMsgReply from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ZoneMsgReply> CREATOR = new ZoneMsgReplyCreator();
}
