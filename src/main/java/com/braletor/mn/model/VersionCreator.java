/*
 * Parcelable.Creator for Version: readFromParcel restores an integer version and then three
 * strings into an instance made by ModelFactory, and newArray supplies typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionCreator
    implements Parcelable.Creator {

    VersionCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public Version[] createArray(int i) {
        return new Version[i];
    }

    public Version readFromParcel(Parcel parcel) {
        // Left null, and returned that way, if reflective creation throws.
        Version version=null;
        try {
            version = ModelFactory.createInstance(Version.class);
            version.setVersion(parcel.readInt());
            // The three strings are read in a fixed order, fix info, then download URL, then
            // version name, and this must match the writer.
            version.setFixInfo(parcel.readString());
            version.setDownloadUrl(parcel.readString());
            version.setVersionName(parcel.readString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return version;
    }
}
