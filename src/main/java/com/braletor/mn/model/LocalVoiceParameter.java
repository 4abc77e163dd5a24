/*
 * Pairs a local voice file name with an int duration, writes them to a Parcel as the name then the
 * duration, and offers a lazily made shared instance whose create method builds new objects from
 * JSON for generic parsing code.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

public class LocalVoiceParameter extends Entity implements ModelMarker,
		JsonModelCreator<LocalVoiceParameter> {

	private String fileName;

	private int duration;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	private static final long serialVersionUID = 4742183147971342164L;
	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Name before duration; whatever reads this parcel has to keep that order.
		out.writeString(this.fileName);
		out.writeInt(this.duration);
		super.writeToParcel(out, flags);
	}

	public LocalVoiceParameter() {

	}

	public LocalVoiceParameter(JSONObject json) {

	}

	private static LocalVoiceParameter mLocalPhotoParameter;

	/**
	 * Makes the shared instance on the first call and returns the same one afterwards.
	 */
	public static JsonModelCreator<LocalVoiceParameter> tBuilder() {
		if (mLocalPhotoParameter == null) {
			mLocalPhotoParameter = new LocalVoiceParameter();
		}
		return mLocalPhotoParameter;
	}

	@Override
	public LocalVoiceParameter create(JSONObject dataJson) {
		return new LocalVoiceParameter(dataJson);
	}
}
