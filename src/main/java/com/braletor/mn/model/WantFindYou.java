/*
 * Carries one configuration record: row and user ids, voice and photo file ids, a detail level, a
 * meeting point as longitude and latitude, region codes from country down to area, street text, a
 * memo and two timestamps. The JSONObject constructor fills every field from keys of the same
 * name, and writeToParcel flattens them into an Android Parcel in declaration order before
 * Entity's part. tBuilder gives one shared instance whose create method turns each JSON object
 * into a new WantFindYou, and a null object yields one with every field at its default.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * 找到你配置信息类
 */
public class WantFindYou extends Entity implements ModelMarker, JsonModelCreator<WantFindYou> {
    private static final long serialVersionUID = 1307054825159260079L;

    private int id; // 主键
    private int userId; // 用户ID
    private String voiceId; // 语音文件ID
    private String photoId; // 图片文件ID
    private int infoLevel; // 信息详细等级
    /**
     * Stored as doubles and written with writeDouble, so the full value survives a parcel round
     * trip.
     */
    private double meetLon; // 约的地点（东经）
    private double meetLat; // 约的地点（北纬）
    private String countryCode; // 国家代码
    private String provinceCode; // 省级行政区域代码
    private String cityCode; // 市级区域代码
    private String areaCode; // 区域代码
    private String streetInfo; // 街道信息
    private String memo; // 描述（字符串）
    /**
     * Boxed, so a record built from JSON without these keys keeps null here while the int and
     * double fields fall back to 0.
     */
    private Long gmtCreated; // 创建时间
    private Long gmtModified; // 修改时间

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

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getInfoLevel() {
        return infoLevel;
    }

    public void setInfoLevel(int infoLevel) {
        this.infoLevel = infoLevel;
    }

    public double getMeetLon() {
        return meetLon;
    }

    public void setMeetLon(double meetLon) {
        this.meetLon = meetLon;
    }

    public double getMeetLat() {
        return meetLat;
    }

    public void setMeetLat(double meetLat) {
        this.meetLat = meetLat;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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
        // This sequence is the parcel layout: ints id and userId, two strings, int infoLevel,
        // doubles meetLon then meetLat, six strings, then two longs. A reader must follow it
        // exactly.
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(voiceId);
        dest.writeString(photoId);
        dest.writeInt(infoLevel);
        dest.writeDouble(meetLon);
        dest.writeDouble(meetLat);
        dest.writeString(countryCode);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(areaCode);
        dest.writeString(streetInfo);
        dest.writeString(memo);
        // A null timestamp is written as 0 so the layout stays the same.
        dest.writeLong(gmtCreated != null ? gmtCreated : 0L);
        dest.writeLong(gmtModified != null ? gmtModified : 0L);
        super.writeToParcel(dest, flags);
    }

    public WantFindYou() {

    }

    public WantFindYou(JSONObject json) {
        // A null object skips every setter, leaving ids and infoLevel at 0, coordinates at 0.0 and
        // all strings and timestamps null.
        if (json != null) {
            // getIntValue returns 0 when the key is missing or null, so an absent id cannot be
            // told apart from an id of 0.
            setId(json.getIntValue("id"));
            setUserId(json.getIntValue("userId"));
            // getString returns null for a missing key and turns a non-string value, such as a
            // number, into its text.
            setVoiceId(json.getString("voiceId"));
            setPhotoId(json.getString("photoId"));
            setInfoLevel(json.getIntValue("infoLevel"));
            // getDoubleValue likewise defaults to 0, so a record with neither key sits at 0.0,
            // 0.0.
            setMeetLon(json.getDoubleValue("meetLon"));
            setMeetLat(json.getDoubleValue("meetLat"));
            setCountryCode(json.getString("countryCode"));
            setProvinceCode(json.getString("provinceCode"));
            setCityCode(json.getString("cityCode"));
            setAreaCode(json.getString("areaCode"));
            setStreetInfo(json.getString("streetInfo"));
            setMemo(json.getString("memo"));
            // Unlike the *Value getters, getLong returns null for a missing key. Such a record
            // writes a missing timestamp to a parcel as 0.
            setGmtCreated(json.getLong("gmtCreated"));
            setGmtModified(json.getLong("gmtModified"));
        }
    }

    private static WantFindYou mWantFindYou;

    /**
     * The first call stores a new WantFindYou in mWantFindYou; every later call returns that same
     * object.
     */
    public static JsonModelCreator<WantFindYou> tBuilder() {
        if (mWantFindYou == null) {
            mWantFindYou = new WantFindYou();
        }
        return mWantFindYou;
    }

    @Override
    public WantFindYou create(JSONObject object) {
        // Passes the object to the JSON constructor, which accepts null and then gives an
        // all-default record.
        return new WantFindYou(object);
    }

}
