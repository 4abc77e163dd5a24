/*
 * Holds the logged-in user's id, user name, nickname, avatar, sex, session cookie name and value,
 * a redirect flag and the last login time, as plain fields with getters and setters. It keeps
 * Entity's empty writeToParcel, so a parcel carries none of these fields, while Java
 * serialisation, which Entity also offers, carries them all.
 */
package com.braletor.mn.model;

/**
 * The logged-in user as the server returns it on login, with the session cookie; remembered in the
 * Users table.
 */
public class Account extends Entity implements ModelMarker {
    /**
     * Fixed at 1; Java serialisation compares it when reading a stored copy, so it must change if
     * the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int userId;
    private String userName;
    private String nickName;
    private String avatar;
    private int sex;
    private String cookieName;
    private String cookieValue;
    /**
     * Defaults to false until set.
     */
    private boolean redirectToInit;
    private long lastLoginTime;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    /**
     * The boolean getter uses the get prefix, matching setRedirectToInit, so bean-style tools see
     * one read-write property named redirectToInit.
     */
    public boolean getRedirectToInit() {
        return redirectToInit;
    }

    public void setRedirectToInit(boolean redirectToInit) {
        this.redirectToInit = redirectToInit;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
