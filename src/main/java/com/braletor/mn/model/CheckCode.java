/*
 * Model pairing a check code with an account string, read from a fastjson JSONObject and written
 * to a Parcel. tBuilder lazily makes one shared empty CheckCode to act as the JsonModelCreator,
 * and create builds a new CheckCode from each object.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

public class CheckCode extends Entity implements ModelMarker, JsonModelCreator<CheckCode> {
    private static final long serialVersionUID = 1325332200338314152L;
    private static CheckCode mCheckCodeBuilder;

    private String checkCode;
    private String account;

    public String getCheckCode() {

        return checkCode;
    }

    public void setCheckCode(String checkCode) {

        this.checkCode = checkCode;
    }

    public String getAccount() {

        return account;
    }

    public void setAccount(String account) {

        this.account = account;
    }

    /**
     * The code is written first, then the account, then Entity's data; a reader must take the two
     * strings in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 实现自定义的parcelable
        dest.writeString(checkCode);
        dest.writeString(account);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    public CheckCode() {

    };

    public CheckCode(JSONObject obj) {

        // A null object or missing keys leave the fields null.
        if (obj != null) {
            setCheckCode(obj.getString("checkCode"));
            setAccount(obj.getString("account"));
        }
    }

    public static JsonModelCreator<CheckCode> tBuilder() {

        if (mCheckCodeBuilder == null) {
            mCheckCodeBuilder = new CheckCode();
        }
        return mCheckCodeBuilder;
    }

    @Override
    public CheckCode create(JSONObject jsonObject) {

        return new CheckCode(jsonObject);
    }
}
