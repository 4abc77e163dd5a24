/*
 * Model holding an integer action key and a string value; it is read from a fastjson JSONObject
 * and written to an Android Parcel. tBuilder lazily creates one shared empty Action that serves as
 * a JsonModelCreator, and each create call returns a fresh Action built from the given object.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class Action extends Entity implements ModelMarker, JsonModelCreator<Action>{
    private static final long serialVersionUID = 2737488231957680247L;
    private static Action mAction;

    private int actionKey;
    private String actionValue;

    public int getActionKey() {

        return actionKey;
    }

    public void setActionKey(int actionKey) {

        this.actionKey = actionKey;
    }

    public String getActionValue() {

        return actionValue;
    }

    public void setActionValue(String actionValue) {

        this.actionValue = actionValue;
    }

    public static final Parcelable.Creator<Action> CREATOR = new ActionParcelCreator();

    /**
     * Action's own fields are written before Entity's data, so a reader must take an int, then a
     * string, then whatever Entity wrote.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 实现自定义的parcelable
        dest.writeInt(actionKey);
        dest.writeString(actionValue);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    public Action() {

    };

    public Action(JSONObject obj) {

        // A null object leaves actionKey at 0 and actionValue null; with a non-null object, a
        // missing "actionKey" also gives 0 through getIntValue.
        if (obj != null) {
            setActionValue(obj.getString("actionValue"));
            setActionKey(obj.getIntValue("actionKey"));

        }
    }

    /**
     * Every call after the first returns the same instance, which is used only to call create.
     */
    public static JsonModelCreator<Action> tBuilder() {

        if (mAction == null) {
            mAction = new Action();
        }
        return mAction;
    }

    @Override
    public Action create(JSONObject jsonObject) {

        return new Action(jsonObject);
    }
}
