/*
 * Holds one list entry of a post: the poster's id, user name, nickname, sex and avatar, the memo
 * text, a voice URL, street info, a photo list, a reply list, reply and hit counts, myselfHitFlag
 * and a modified time. Every field is only stored and returned, with no check tying one field to
 * another. For instance, replyCount is set on its own and need not equal the size of replyList.
 * Entity's empty writeToParcel parcels none of it, so only serialisation carries it.
 */
package com.braletor.mn.model;

import java.util.List;

/**
 * One entry of the "find you" list with its replies.
 */
public class FindWantFindYou extends Entity implements ModelMarker {
    /**
     * Fixed at 1 for Java serialisation; change it if fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String userName;
    private String nickname;
    private int sex;
    private String avatar;
    private String memo;
    private String voiceUrl;
    private String streetInfo;
    /**
     * The list setters keep the given list itself, not a copy. The getters return that same list,
     * so a caller's changes show in this object. Each list stays null until set.
     */
    private List<PhotoUrl> photoUrlList;
    private List<Reply> replyList;
    private int replyCount;
    private int hitCount;
    private boolean myselfHitFlag;
    /**
     * A boxed Long, so it is null until set, unlike the int and boolean fields, which start at 0
     * and false. Unboxing it into a long without a null check throws NullPointerException.
     */
    private Long gmtModified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getStreetInfo() {
        return streetInfo;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
    }

    public List<PhotoUrl> getPhotoUrlList() {
        return photoUrlList;
    }

    /**
     * Stores the reference as given, and accepts null.
     */
    public void setPhotoUrlList(List<PhotoUrl> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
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

    public boolean getMyselfHitFlag() {
        return myselfHitFlag;
    }

    public void setMyselfHitFlag(boolean myselfHitFlag) {
        this.myselfHitFlag = myselfHitFlag;
    }

    /**
     * Returns null when no time was set.
     */
    public Long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }
}
