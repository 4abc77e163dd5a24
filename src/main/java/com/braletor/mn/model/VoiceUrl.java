/*
 * Holds a voice link and an int duration, written to an Android Parcel as a string and then an
 * int, followed by Entity's part. CREATOR is the field Android uses to read it back, and tBuilder
 * shares one lazily made instance that creates new VoiceUrl objects from JSON.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 语音信息类
 */
public class VoiceUrl extends Entity implements ModelMarker, JsonModelCreator<VoiceUrl> {
	private static final long serialVersionUID = 6319376378434503022L;
	private String voiceUrl; // 语音url
	private int voiceTime; // 语音时长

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

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(voiceUrl);
		dest.writeInt(voiceTime);
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<VoiceUrl> CREATOR = new VoiceUrlCreator();

	public VoiceUrl() {

	}

	public VoiceUrl(JSONObject json) {

	}

	private static VoiceUrl mVoiceUrl;

	/**
	 * Returns the same stored instance on every call after the first.
	 */
	public static JsonModelCreator<VoiceUrl> tBuilder() {
		if (mVoiceUrl == null) {
			mVoiceUrl = new VoiceUrl();
		}
		return mVoiceUrl;
	}

	@Override
	public VoiceUrl create(JSONObject object) {
		return new VoiceUrl(object);
	}

}
