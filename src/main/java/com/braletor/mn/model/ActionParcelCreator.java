/*
 * Rebuilds Action objects from an Android Parcel: createFromParcel reads an int key and then a
 * string value into an instance made by ModelFactory, and newArray makes a typed Action array of
 * the requested size.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readAction(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newActionArray(size);
    }

    public Action readAction(Parcel parcel) {
        Action action = null;
        try {
            action = ModelFactory.createInstance(Action.class);
            action.setActionKey(parcel.readInt());
            action.setActionValue(parcel.readString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Returns null if ModelFactory throws while creating the instance.
        return action;
    }

    public Action[] newActionArray(int size) {
        return new Action[size];
    }
}
