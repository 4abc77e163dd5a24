/*
 * Holds the detail of one post: id, poster's user id, avatar and nickname, created time, street
 * info, memo, voice URL, photo list, hit and reply counts, myselfHitFlag and the reply list.
 * Compared with the list entry, it carries gmtCreated instead of gmtModified and has no user name
 * or sex. All fields are only stored and returned, and lists are kept by reference, not copied.
 */
package com.braletor.mn.model;

import java.util.List;

/**
 * The detail of one "find you" post.
 */
public class GetWantFindYou extends Entity implements ModelMarker {
    /**
     * Fixed at 1 for Java serialisation; change it if fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String avatar;
    private String nickname;
    /**
     * A boxed Long, so it is null until set. Callers must check it before unboxing to a long.
     */
    private Long gmtCreated;
    private String streetInfo;
    private String memo;
    private String voiceUrl;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show here.
     */
    private List<PhotoUrl> photoUrlList;
    /**
     * Starts at 0. It is set independently of any list, since this class keeps no hit list to
     * count.
     */
    private int hitCount;
    private int replyCount;
    private boolean myselfHitFlag;
    /**
     * Null until set. replyCount is stored on its own, so it need not match this list's size.
     */
    private List<Reply> replyList;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(Long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getStreetInfo() {
        return streetInfo;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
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

    public List<PhotoUrl> getPhotoUrlList() {
        return photoUrlList;
    }

    public void setPhotoUrlList(List<PhotoUrl> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean getMyselfHitFlag() {
        return myselfHitFlag;
    }

    public void setMyselfHitFlag(boolean myselfHitFlag) {
        this.myselfHitFlag = myselfHitFlag;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }
}
