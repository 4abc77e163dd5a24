/*
 * Holds a user found by voice search: id, user name, nickname, avatar, score and matchDegree. An
 * instance is built from a fastjson JSONObject or read back from a parcel. tBuilder hands out one
 * shared instance whose create turns each JSON object into a new VoiceSearchUser, so one creator
 * serves a whole list. writeToParcel writes the six fields in order for VoiceSearchUserCreator to
 * read back.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A user found by a voice search, with the match score.
 */
public class VoiceSearchUser extends Entity implements ModelMarker,
JsonModelCreator<VoiceSearchUser> {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private with no setters, so only the JSON constructor, the parcel creator or other
     * same-package code fill them.
     */
    int userId;
    String userName;
    String nickname;
    String avatar;
    double score;
    double matchDegree;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getScore() {
        return score;
    }

    /**
     * Same order as VoiceSearchUserCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeDouble(score);
        // Two doubles end the own values, and the reader must take them with readDouble in this
        // order.
        dest.writeDouble(matchDegree);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<VoiceSearchUser> CREATOR = new VoiceSearchUserCreator();

    public VoiceSearchUser() {

    }

    public VoiceSearchUser(JSONObject json) {
        // A null json leaves every field at its default: 0, null or 0.0.
        if (json != null) {
            // getIntValue and getDoubleValue return 0 for a missing key, while getString returns
            // null. So {"userId":5} gives userId 5, null names and score 0.0.
            this.userId = json.getIntValue("userId");
            this.userName = json.getString("userName");
            this.nickname = json.getString("nickname");
            this.avatar = json.getString("avatar");
            this.score = json.getDoubleValue("score");
            this.matchDegree = json.getDoubleValue("matchDegree");
        }
    }

    /**
     * Created on first call without locking, so two threads may each create one. create reads none
     * of its fields, so either instance serves.
     */
    private static VoiceSearchUser mBuilder;

    public static JsonModelCreator<VoiceSearchUser> tBuilder() {
        if (mBuilder == null) {
            mBuilder = new VoiceSearchUser();
        }
        return mBuilder;
    }

    @Override
    public VoiceSearchUser create(JSONObject object) {
        // Returns a new object on each call, so the shared builder itself never holds parsed data.
        return new VoiceSearchUser(object);
    }
}
