package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * Model for four values: a new-friend-request count, a dictionary version, an Android version
 * string and a voice code, with getters, setters and Parcel output. tBuilder lazily makes one
 * shared empty GetCount that acts as the JsonModelCreator, and create returns a new GetCount for
 * each JSONObject it is given.
 */
public class GetCount extends Entity implements ModelMarker, JsonModelCreator<GetCount> {
    private static final long serialVersionUID = 8321016963418122831L;
    private static GetCount mGetCount;

    private int newFriendRequestCount;
    private int dictionaryVersion;
    private String androidVersion;
    private String voiceCode;

    public int getNewFriendRequestCount() {

        return newFriendRequestCount;
    }

    public void setNewFriendRequestCount(int newFriendRequestCount) {

        this.newFriendRequestCount = newFriendRequestCount;
    }

    public int getDictionaryVersion() {

        return dictionaryVersion;
    }

    public void setDictionaryVersion(int dictionaryVersion) {

        this.dictionaryVersion = dictionaryVersion;
    }

    public String getAndroidVersion() {

        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {

        this.androidVersion = androidVersion;
    }

    public String getVoiceCode() {

        return voiceCode;
    }

    public void setVoiceCode(String voiceCode) {

        this.voiceCode = voiceCode;
    }

    /**
     * The write order differs from the field declaration order: count, voiceCode,
     * dictionaryVersion, androidVersion, then Entity's data. A reader must follow this int,
     * string, int, string sequence exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 实现自定义的parcelable
        dest.writeInt(newFriendRequestCount);
        dest.writeString(voiceCode);
        dest.writeInt(dictionaryVersion);
        dest.writeString(androidVersion);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    /**
     * Leaves both ints at 0 and both strings null; tBuilder uses this form.
     */
    public GetCount() {

    };

    public GetCount(JSONObject obj) {

    }

    /**
     * Only the first call creates the instance, and every later call returns that same one.
     */
    public static JsonModelCreator<GetCount> tBuilder() {

        if (mGetCount == null) {
            mGetCount = new GetCount();
        }
        return mGetCount;
    }

    @Override
    public GetCount create(JSONObject jsonObject) {

        return new GetCount(jsonObject);
    }
}
