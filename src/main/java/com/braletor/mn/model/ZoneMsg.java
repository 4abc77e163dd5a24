/*
 * Holds one zone post as a plain bean: each setter stores its value as given, lists included, and
 * each getter returns it unchanged. writeToParcel writes all twenty fields in declaration order
 * and then Entity's part. CREATOR, a ZoneMsgCreator, is what Android uses to read the parcel back,
 * so adding, removing or reordering a field means changing both in the same way.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One post of a user's zone with its photos, voice, replies and hits.
 */
public class ZoneMsg extends Entity implements ModelMarker {
    private static final long serialVersionUID = 1L;

    private int msgId;
    private int userId;
    private String userName;
    private String nickname;
    private String avatar;
    /**
     * May be null; writeList then writes a null marker instead of elements, and each element goes
     * through Parcel.writeValue, so PhotoUrl must be a type Parcel can marshal or the write
     * throws.
     */
    private List<PhotoUrl> photoUrlList;
    private String voiceUrl;
    private int voiceTime;
    private int msgType;
    private String msgInfo;
    /**
     * Both counts are whatever the setters were given; nothing here ties them to the sizes of
     * zoneMsgReplyList or zoneMsgHitList, so they can disagree.
     */
    private int replyCount;
    private int hitCount;
    private double longitude;
    private double latitude;
    /**
     * Boxed, so it may be null; writeToParcel writes 0 for null, so in the parcel a missing time
     * and 0 look alike.
     */
    private Long gmtCreated;
    private int findId;
    private boolean myselfHitFlag;
    private String streetInfo;
    /**
     * Like photoUrlList, these lists are kept and parcelled as the caller passed them, so later
     * changes to them by the caller show up here.
     */
    private List<ZoneMsgReply> zoneMsgReplyList;
    private List<ZoneMsgHit> zoneMsgHitList;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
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

    public Long getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(Long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public int getFindId() {
        return findId;
    }

    public void setFindId(int findId) {
        this.findId = findId;
    }

    public boolean getMyselfHitFlag() {
        return myselfHitFlag;
    }

    public void setMyselfHitFlag(boolean myselfHitFlag) {
        this.myselfHitFlag = myselfHitFlag;
    }

    public String getStreetInfo() {
        return streetInfo;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
    }

    public List<ZoneMsgReply> getZoneMsgReplyList() {
        return zoneMsgReplyList;
    }

    public void setZoneMsgReplyList(List<ZoneMsgReply> zoneMsgReplyList) {
        this.zoneMsgReplyList = zoneMsgReplyList;
    }

    public List<ZoneMsgHit> getZoneMsgHitList() {
        return zoneMsgHitList;
    }

    public void setZoneMsgHitList(List<ZoneMsgHit> zoneMsgHitList) {
        this.zoneMsgHitList = zoneMsgHitList;
    }

    /**
     * Same order as ZoneMsgCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must take each value with the matching type, e.g. readInt here and readDouble
        // at longitude; one mismatch or skipped field shifts every later value.
        dest.writeInt(msgId);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeList(photoUrlList);
        dest.writeString(voiceUrl);
        dest.writeInt(voiceTime);
        dest.writeInt(msgType);
        dest.writeString(msgInfo);
        dest.writeInt(replyCount);
        dest.writeInt(hitCount);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        // Unboxing a null Long would throw, hence the 0L default.
        dest.writeLong(gmtCreated == null ? 0L : gmtCreated);
        dest.writeInt(findId);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (myselfHitFlag ? 1 : 0));
        dest.writeString(streetInfo);
        dest.writeList(zoneMsgReplyList);
        dest.writeList(zoneMsgHitList);
        // Entity's fields come after all of this class's, so the reader must take the ZoneMsg part
        // first and then Entity's.
        super.writeToParcel(dest, flags);
    }

    /**
     * Android looks up this static field by name to rebuild a ZoneMsg from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ZoneMsg> CREATOR = new ZoneMsgCreator();
}
