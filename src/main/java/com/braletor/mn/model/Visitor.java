/*
 * Holds a visitor's user name, nickname, avatar and an int sex value as getter/setter pairs.
 * writeToParcel writes the three strings, then the int, then Entity's part into an Android Parcel,
 * so a reader must take them back in that order. tBuilder keeps one lazily made instance whose
 * create method makes a new Visitor for each JSON object it is given.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * 访客信息类
 */
public class Visitor extends Entity implements ModelMarker, JsonModelCreator<Visitor> {
    private static final long serialVersionUID = 3527569973121303976L;
    
    private String visitorUserName;
    private String visitorNickname;
    private String  visitorAvatar;
    private int visitorSex;
    
    public String getVisitorUserName() {
        return visitorUserName;
    }

    public void setVisitorUserName(String visitorUserName) {
        this.visitorUserName = visitorUserName;
    }

    public String getVisitorNickname() {
        return visitorNickname;
    }

    public void setVisitorNickname(String visitorNickname) {
        this.visitorNickname = visitorNickname;
    }

    public String getVisitorAvatar() {
        return visitorAvatar;
    }

    public void setVisitorAvatar(String visitorAvatar) {
        this.visitorAvatar = visitorAvatar;
    }

    public int getVisitorSex() {
        return visitorSex;
    }

    public void setVisitorSex(int visitorSex) {
        this.visitorSex = visitorSex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset names or an unset avatar are written without error
        // and read back as null.
        dest.writeString(visitorUserName);
        dest.writeString(visitorNickname);
        dest.writeString(visitorAvatar);
        dest.writeInt(visitorSex);
        super.writeToParcel(dest, flags);
    }
    
    

    public Visitor() {

    }

    public Visitor(JSONObject json) {

    }

    private static Visitor mVisitor;

    /**
     * The first call stores a new Visitor in mVisitor; later calls return that same object instead
     * of making another.
     */
    public static JsonModelCreator<Visitor> tBuilder() {
        if (mVisitor == null) {
            mVisitor = new Visitor();
        }
        return mVisitor;
    }

    @Override
    public Visitor create(JSONObject object) {
        // Returns a fresh Visitor per call, never the shared instance.
        return new Visitor(object);
    }
}
