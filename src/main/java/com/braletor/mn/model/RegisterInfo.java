/*
 * The JSON constructor copies six keys into the matching fields, and writeToParcel flattens the
 * cookie pair and the token. tBuilder gives out one shared blank instance whose create method
 * builds a new RegisterInfo for each JSON object, so generic parsing code can use it through
 * JsonModelCreator.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds the cookie name, cookie value and token read from a fastjson object; register's answer also
 * gives the new account's id and names.
 */
public class RegisterInfo extends Entity implements ModelMarker,
		JsonModelCreator<RegisterInfo> {

	private static final long serialVersionUID = -4424186743335586133L;

	private String cookieName;

	private String cookieValue;

	private String token;

	public String getCookieName() {
		return cookieName;
	}

	/**
	 * @param cookieName
	 *            要设置的 cookieName
	 */
	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	/**
	 * @return cookieValue
	 */
	public String getCookieValue() {
		return cookieValue;
	}

	/**
	 * @param cookieValue
	 *            要设置的 cookieValue
	 */
	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}

	/**
	 * @return token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            要设置的 token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	private int userId;

	private String userName;

	private String nickName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private String mobile;

	private String email;

	private int weight;

	private int height;

	private String trueName;

	private int sex;

	// 序列化 写到 Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes cookieName, cookieValue and token in that order, then the parent's data; the
		// reading side must keep this sequence.
		out.writeString(this.cookieName);
		out.writeString(this.cookieValue);
		out.writeString(this.token);
		super.writeToParcel(out, flags);
	}

	public RegisterInfo() {

	}

	/**
	 * A null json leaves every field at its default. Missing keys leave the strings null and
	 * userId 0; for example, {"token":"t","userId":7} sets token and userId and leaves the cookie
	 * pair and both names null.
	 */
	public RegisterInfo(JSONObject json) {
		if (null != json) {
			this.setCookieName(json.getString("cookieName"));
			this.setCookieValue(json.getString("cookieValue"));
			this.setToken(json.getString("token"));
			this.setUserId(json.getIntValue("userId"));
			this.setUserName(json.getString("userName"));
			this.setNickName(json.getString("nickName"));
		}
	}

	/**
	 * Shared factory instance, created on first use by tBuilder.
	 */
	private static RegisterInfo mRegisterInfoBuilder;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static JsonModelCreator<RegisterInfo> tBuilder() {
		if (mRegisterInfoBuilder == null) {
			mRegisterInfoBuilder = new RegisterInfo();
		}
		return mRegisterInfoBuilder;
	}

	@Override
	public RegisterInfo create(JSONObject dataJson) {
		return new RegisterInfo(dataJson);
	}
}
