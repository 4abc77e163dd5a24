/*
 * Parcelable.Creator for PhotoUrl: readFromParcel fills an instance made by reflection with the
 * URL string and then the height and width integers, and newArray returns typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoUrlCreator
    implements Parcelable.Creator {

    PhotoUrlCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public PhotoUrl[] createArray(int i) {
        return new PhotoUrl[i];
    }

    public PhotoUrl readFromParcel(Parcel parcel) {
        // Null is returned when creation fails.
        PhotoUrl photourl= null;
        try {
            photourl = ModelFactory.createInstance(PhotoUrl.class);
            photourl.setPhotoUrl(parcel.readString());
            // Height is read before width; swapping these reads would exchange the two dimensions.
            photourl.setHeight(parcel.readInt());
            photourl.setWidth(parcel.readInt());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return photourl;
    }
}
