/*
 * Model for one friend entry, with ids, names and their pinyin forms, sex, tag, status strings,
 * media URLs, memos and two timestamps. A fastjson JSONObject fills it through the setters, and
 * writeToParcel writes every field, then Entity's data. tBuilder lazily makes one shared empty
 * Friend that acts as the JsonModelCreator, and create returns a new Friend parsed from each
 * object.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

public class Friend extends Entity implements ModelMarker, JsonModelCreator<Friend>{
    private static final long serialVersionUID = 934857180118311168L;
    private static Friend mFriendBuilder;

    private int userId;
    private int friendUserId;
    private String friendNickname;
    /**
     * The JSON constructor does not set either pinyin field; they are filled only through their
     * setters and stay null otherwise.
     */
    private String friendNicknamepinyin;
    private String friendUserName;
    private String friendUserNamepinyin;
    private int friendSex;
    private String friendTag;
    private String isOnline;
    private String cohesion;
    private String specialConcern;
    private String isShield;
    private String isPass;
    private String avatarUrl;
    private String voiceUrl;
    private String textMemo;

    private String memo;

    /**
     * The timestamps are boxed Long values, so they are null after the no-arg constructor or a
     * setter call with null; from the JSON constructor they are never null.
     */
    private Long gmtCreated;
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

    public String getFriendNicknamepinyin() {

        return friendNicknamepinyin;
    }

    public void setFriendNicknamepinyin(String friendNicknamepinyin) {

        this.friendNicknamepinyin = friendNicknamepinyin;
    }

    public String getFriendUserName() {

        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {

        this.friendUserName = friendUserName;
    }

    public String getFriendUserNamepinyin() {

        return friendUserNamepinyin;
    }

    public void setFriendUserNamepinyin(String friendUserNamepinyin) {

        this.friendUserNamepinyin = friendUserNamepinyin;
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

    public String getAvatarUrl() {

        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {

        this.avatarUrl = avatarUrl;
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

    /**
     * Writes 19 values in field declaration order: two ints, four strings, an int, ten strings and
     * two longs, then Entity's data. Any reader must consume them in exactly this sequence, or
     * every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 实现自定义的parcelable
        dest.writeInt(userId);
        dest.writeInt(friendUserId);
        dest.writeString(friendNickname);
        dest.writeString(friendNicknamepinyin);
        dest.writeString(friendUserName);
        dest.writeString(friendUserNamepinyin);
        dest.writeInt(friendSex);
        dest.writeString(friendTag);
        dest.writeString(isOnline);
        dest.writeString(cohesion);
        dest.writeString(specialConcern);
        dest.writeString(isShield);
        dest.writeString(isPass);
        dest.writeString(avatarUrl);
        dest.writeString(voiceUrl);
        dest.writeString(textMemo);
        dest.writeString(memo);
        // A null timestamp is written as 0, the same value the JSON constructor gives a missing
        // key.
        dest.writeLong(gmtCreated == null ? 0L : gmtCreated);
        dest.writeLong(gmtModified == null ? 0L : gmtModified);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    /**
     * Leaves every int at 0 and every reference null; tBuilder uses this form.
     */
    public Friend() {

    };

    public Friend(JSONObject obj) {

        // A null object leaves every field at its default.
        if (obj != null) {
            // getIntValue returns 0 for a missing or null key, and getString returns null, so an
            // empty object gives a Friend with zero ids and null strings.
            setUserId(obj.getIntValue("userId"));
            setFriendUserId(obj.getIntValue("friendUserId"));
            setFriendNickname(obj.getString("friendNickname"));
            setFriendUserName(obj.getString("friendUserName"));
            setFriendSex(obj.getIntValue("friendSex"));
            setFriendTag(obj.getString("friendTag"));
            setIsOnline(obj.getString("isOnline"));
            setCohesion(obj.getString("cohesion"));
            setSpecialConcern(obj.getString("specialConcern"));
            setIsShield(obj.getString("isShield"));
            setIsPass(obj.getString("isPass"));
            setAvatarUrl(obj.getString("avatarUrl"));
            setVoiceUrl(obj.getString("voiceUrl"));
            setTextMemo(obj.getString("textMemo"));
            setMemo(obj.getString("memo"));
            // getLongValue returns a primitive long, autoboxed here, so a missing key stores 0
            // rather than null.
            setGmtCreated(obj.getLongValue("gmtCreated"));
            setGmtModified(obj.getLongValue("gmtModified"));
        }
    }

    /**
     * The first call creates the shared builder, and later calls return that same instance.
     */
    public static JsonModelCreator<Friend> tBuilder() {

        if (mFriendBuilder == null) {
            mFriendBuilder = new Friend();
        }
        return mFriendBuilder;
    }

    @Override
    public Friend create(JSONObject jsonObject) {

        return new Friend(jsonObject);
    }
}
