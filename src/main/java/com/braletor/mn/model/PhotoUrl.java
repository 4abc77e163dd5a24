/*
 * Holds one photo's URL with its height and width; it reads them from JSON by key, writes them to
 * a Parcel as URL, height, width, and offers a shared factory from tBuilder that builds a new
 * photo per JSON object.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class PhotoUrl extends Entity implements ModelMarker,
		JsonModelCreator<PhotoUrl> {

	private String photoUrl;

	private int height;

	private int width;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	private static final long serialVersionUID = 4742183147971342164L;
	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.photoUrl);
		// Height is written before width, and whatever reads this parcel must follow the same
		// order.
		out.writeInt(this.height);
		out.writeInt(this.width);
		super.writeToParcel(out, flags);
	}

	/**
	 * Android looks up this public static CREATOR field when rebuilding a PhotoUrl from a Parcel.
	 */
	public static final Parcelable.Creator<PhotoUrl> CREATOR = new PhotoUrlCreator();

	public PhotoUrl() {

	}

	/**
	 * A null json leaves all three fields unset. Otherwise a missing URL gives null and a missing
	 * height or width gives 0; for example, {"photoUrl":"a"} yields height 0 and width 0.
	 */
	public PhotoUrl(JSONObject json) {
		if (null != json) {
			this.setPhotoUrl(json.getString("photoUrl"));
			this.setHeight(json.getIntValue("height"));
			this.setWidth(json.getIntValue("width"));
		}
	}

	private static PhotoUrl mPhotoUrl;

	/**
	 * Creates one blank instance on the first call and reuses it afterwards.
	 */
	public static JsonModelCreator<PhotoUrl> tBuilder() {
		if (mPhotoUrl == null) {
			mPhotoUrl = new PhotoUrl();
		}
		return mPhotoUrl;
	}

	@Override
	public PhotoUrl create(JSONObject dataJson) {
		return new PhotoUrl(dataJson);
	}
}
