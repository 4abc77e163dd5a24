/*
 * Model for one phone-book contact, with contact and local row ids, device fields, the display
 * name and its pinyin form, the number, the two user ids and a status. The JSON constructor fills
 * the fields and derives the pinyin from the display name instead of reading it, and writeToParcel
 * writes all eleven fields, then Entity's data. tBuilder lazily makes one shared empty instance
 * that acts as the JsonModelCreator, and create returns a new instance per object.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.util.StringUtil;

public class FriendsInAddress extends Entity implements ModelMarker, JsonModelCreator<FriendsInAddress>{
    private static final long serialVersionUID = 628809927960969481L;
    private static FriendsInAddress mFriendBuilder;

    private int contactId;
    private int sqLiteId;
    private String imei;
    private String brand;
    private String systemVersion;
    private String displayName;
    private String displayNamePinYin;
    private String number;
    private int friendUserId;
    private int userId;
    /**
     * Status starts at -1 only through the no-arg constructor; the JSON constructor overwrites it,
     * and a missing "status" key becomes 0 through getIntValue.
     */
    private int status = -1;

    public FriendsInAddress() {

    };

    public FriendsInAddress(JSONObject obj) {

        // A null object keeps every default, including status -1 and a null pinyin.
        if (obj != null) {
            setContactId(obj.getIntValue("contactId"));
            setSqLiteId(obj.getIntValue("sqLiteId"));
            setImei(obj.getString("imei"));
            setBrand(obj.getString("brand"));
            setSystemVersion(obj.getString("systemVersion"));
            setDisplayName(obj.getString("displayName"));
            // This must come after setDisplayName, because the pinyin is computed from the stored
            // display name; the other way round, it would be computed from null.
            setDisplayNamePinYin(StringUtil.toPinyin(getDisplayName()));
            setNumber(obj.getString("number"));
            setFriendUserId(obj.getIntValue("friendUserId"));
            setUserId(obj.getIntValue("userId"));
            setStatus(obj.getIntValue("status"));
        }
    }

    public int getContactId() {

        return contactId;
    }

    public void setContactId(int contactId) {

        this.contactId = contactId;
    }

    public int getSqLiteId() {

        return sqLiteId;
    }

    public void setSqLiteId(int sqLiteId) {

        this.sqLiteId = sqLiteId;
    }

    public String getImei() {

        return imei;
    }

    public void setImei(String imei) {

        this.imei = imei;
    }

    public String getBrand() {

        return brand;
    }

    public void setBrand(String brand) {

        this.brand = brand;
    }

    public String getSystemVersion() {

        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {

        this.systemVersion = systemVersion;
    }

    public String getDisplayName() {

        return displayName;
    }

    public void setDisplayName(String displayName) {

        this.displayName = displayName;
    }

    public String getDisplayNamePinYin() {
        return displayNamePinYin;
    }

    public void setDisplayNamePinYin(String displayNamePinYin) {
        this.displayNamePinYin = displayNamePinYin;
    }

    public String getNumber() {

        return number;
    }

    public void setNumber(String number) {

        this.number = number;
    }

    public int getFriendUserId() {

        return friendUserId;
    }

    public void setFriendUserId(int friendUserId) {

        this.friendUserId = friendUserId;
    }

    public int getUserId() {

        return userId;
    }

    public void setUserId(int userId) {

        this.userId = userId;
    }

    public int getStatus() {

        return status;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    /**
     * Eleven values are written in field order: two ints, six strings including the derived
     * pinyin, and three ints, then Entity's data. A reader must take them in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 实现自定义的parcelable
        dest.writeInt(contactId);
        dest.writeInt(sqLiteId);
        dest.writeString(imei);
        dest.writeString(brand);
        dest.writeString(systemVersion);
        dest.writeString(displayName);
        dest.writeString(displayNamePinYin);
        dest.writeString(number);
        dest.writeInt(friendUserId);
        dest.writeInt(userId);
        dest.writeInt(status);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    /**
     * Repeated calls return the one instance made on the first call.
     */
    public static JsonModelCreator<FriendsInAddress> tBuilder() {

        if (mFriendBuilder == null) {
            mFriendBuilder = new FriendsInAddress();
        }
        return mFriendBuilder;
    }

    @Override
    public FriendsInAddress create(JSONObject jsonObject) {

        return new FriendsInAddress(jsonObject);
    }
}
