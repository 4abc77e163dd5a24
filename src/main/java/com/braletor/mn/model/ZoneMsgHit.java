/*
 * Carries one record of a hitting user, their id, user name, nickname and avatar, plus two
 * timestamps. writeToParcel writes these into an Android Parcel in declaration order and then
 * Entity's part, and CREATOR is the static field Android looks up to read this type back. tBuilder
 * shares one lazily made instance as the JsonModelCreator for new ZoneMsgHit objects.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class ZoneMsgHit extends Entity implements ModelMarker,
JsonModelCreator<ZoneMsgHit> {
    private static final long serialVersionUID = 6896197216751319529L;
    private int  hitUserId;       // 点赞用户userId
    private String  hitUserName;  // 点赞用户userName
    private String  hitNickname;  // 点赞用户昵称
    private String  hitAvatar;    // 点赞用户头像
    /**
     * Boxed, so both timestamps read as null until set, while hitUserId starts at 0.
     */
    private Long gmtCreated;
    private Long gmtModified;
    
    

    public int getHitUserId() {
        return hitUserId;
    }

    public void setHitUserId(int hitUserId) {
        this.hitUserId = hitUserId;
    }

    public String getHitUserName() {
        return hitUserName;
    }

    public void setHitUserName(String hitUserName) {
        this.hitUserName = hitUserName;
    }

    public String getHitNickname() {
        return hitNickname;
    }

    public void setHitNickname(String hitNickname) {
        this.hitNickname = hitNickname;
    }

    public String getHitAvatar() {
        return hitAvatar;
    }

    public void setHitAvatar(String hitAvatar) {
        this.hitAvatar = hitAvatar;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is one int, three strings and two longs, then Entity's fields; the reader reached
        // through CREATOR must take them in this order.
        dest.writeInt(hitUserId);
        dest.writeString(hitUserName);
        dest.writeString(hitNickname);
        dest.writeString(hitAvatar);
        // A missing timestamp is written as 0.
        dest.writeLong(gmtCreated == null ? 0L : gmtCreated);
        dest.writeLong(gmtModified == null ? 0L : gmtModified);
        super.writeToParcel(dest, flags);
    }

    /**
     * Android finds a Parcelable type's reader through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<ZoneMsgHit> CREATOR = new ZoneMsgHitCreator();

    public ZoneMsgHit() {

    }

    public ZoneMsgHit(JSONObject json) {
        
    }

    /**
     * Held once and reused by tBuilder; it is null until the first tBuilder call.
     */
    private static ZoneMsgHit mRepliyReply;

    public static JsonModelCreator<ZoneMsgHit> tBuilder() {
        if (mRepliyReply == null) {
            mRepliyReply = new ZoneMsgHit();
        }
        return mRepliyReply;
    }

    @Override
    public ZoneMsgHit create(JSONObject object) {
        // Returns a fresh object on each call, never the shared instance.
        return new ZoneMsgHit(object);
    }

}
