package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the models: parcelled by each subclass field by field, serialised whole, parsed from the
 * server's JSON through getters and setters.
 */
public class Entity implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public Entity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
