/*
 * Carries version data: an int version number, change text, a download link and a version name.
 * writeToParcel writes them into an Android Parcel as one int and then three strings, followed by
 * Entity's part, and CREATOR supplies the reader for that layout. tBuilder shares one lazily
 * created instance that acts as the JsonModelCreator for new Version objects.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 版本信息类
 */
public class Version extends Entity implements ModelMarker, JsonModelCreator<Version> {
    private static final long serialVersionUID = -4605450072315796247L;

    private int version; // 版本号

    private String fixInfo; // 修改信息

    private String downloadUrl; // 下载链接

    private String versionName;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFixInfo() {
        return fixInfo;
    }

    public void setFixInfo(String fixInfo) {
        this.fixInfo = fixInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first and the three strings follow in this order; reading them in another
        // order would shift every later value.
        dest.writeInt(version);
        dest.writeString(fixInfo);
        dest.writeString(downloadUrl);
        dest.writeString(versionName);
        super.writeToParcel(dest, flags);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a Version from a Parcel.
     */
    public static final Parcelable.Creator<Version> CREATOR = new VersionCreator();

    public Version() {

    }

    public Version(JSONObject json) {

    }

    private static Version mVersion;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; it
     * serves only as a factory through create.
     */
    public static JsonModelCreator<Version> tBuilder() {
        if (mVersion == null) {
            mVersion = new Version();
        }
        return mVersion;
    }

    @Override
    public Version create(JSONObject object) {
        return new Version(object);
    }
}
