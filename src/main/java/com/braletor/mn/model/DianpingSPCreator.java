/*
 * Rebuilds a DianpingSP from a Parcel under Android's Parcelable.Creator contract.
 * createFromParcel hands off to readFromParcel, which creates the model through ModelFactory and
 * fills fifteen fields in a fixed order. newArray hands off to createArray to give typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DianpingSPCreator
    implements Parcelable.Creator {

    DianpingSPCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public DianpingSP[] createArray(int i) {
        return new DianpingSP[i];
    }

    public DianpingSP readFromParcel(Parcel parcel) {
        // Stays null if reflective creation fails, so callers get null back instead of an
        // exception.
        DianpingSP dianpingsp=null;
        try {
            dianpingsp = ModelFactory.createInstance(DianpingSP.class);
            // Parcel values are positional, so each read must match the type and order of the
            // write that made the parcel, or every later field shifts.
            dianpingsp.setBusiness_id(parcel.readInt());
            dianpingsp.setName(parcel.readString());
            dianpingsp.setBranch_name(parcel.readString());
            dianpingsp.setAddress(parcel.readString());
            dianpingsp.setTelephone(parcel.readString());
            dianpingsp.setCity(parcel.readString());
            dianpingsp.setLatitude(parcel.readDouble());
            dianpingsp.setLongitude(parcel.readDouble());
            dianpingsp.setRating_img_url(parcel.readString());
            dianpingsp.setRating_s_img_url(parcel.readString());
            dianpingsp.setReview_list_url(parcel.readString());
            dianpingsp.setDistance(parcel.readInt());
            dianpingsp.setPhoto_url(parcel.readString());
            dianpingsp.setS_photo_url(parcel.readString());
            dianpingsp.setIsAutoCreate(parcel.readInt());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return dianpingsp;
    }
}
