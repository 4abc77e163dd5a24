/*
 * Unpacks a MyZone from a Parcel. readFromParcel creates the instance through ModelFactory and
 * reads scalar profile fields, with a nested Action list and a nested ZoneMsg list placed among
 * them. newArray yields typed arrays. The sequence of reads has to mirror whatever wrote the
 * parcel.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class MyZoneCreator
    implements Parcelable.Creator {

    MyZoneCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public MyZone[] createArray(int i) {
        return new MyZone[i];
    }

    public MyZone readFromParcel(Parcel parcel) {
        MyZone myzone = null;
        try {
            myzone = ModelFactory.createInstance(MyZone.class);
            myzone.setUserId(parcel.readInt());
            myzone.setUserName(parcel.readString());
            myzone.setNickname(parcel.readString());
            myzone.setSex(parcel.readInt());
            myzone.setBirthday(parcel.readString());
            myzone.setAvatar(parcel.readString());
            myzone.setVoiceUrl(parcel.readString());
            myzone.setLongitude(parcel.readDouble());
            myzone.setLatitude(parcel.readDouble());
            myzone.setFriendsCount(parcel.readInt());
            // The flag travels as a byte: only 1 maps to true, so 0 or any other value gives
            // false.
            myzone.setIsFriend(parcel.readByte() == 1);
            myzone.setStatus(parcel.readInt());

            ArrayList<Action> actionList = new ArrayList<Action>();
            // readList appends into the fresh list and uses Action's class loader to resolve the
            // parcelled element classes; an empty parcelled list leaves it empty.
            parcel.readList(actionList, Action.class.getClassLoader());
            myzone.setActionList(actionList);
            myzone.setSchoolKey(parcel.readInt());
            myzone.setSchoolValue(parcel.readString());
            myzone.setSecondOccupationKey(parcel.readInt());
            myzone.setSecondOccupationValue(parcel.readString());

            ArrayList<ZoneMsg> zoneMsgList = new ArrayList<ZoneMsg>();
            // Same pattern for the ZoneMsg entries, which are the last value read.
            parcel.readList(zoneMsgList, ZoneMsg.class.getClassLoader());
            myzone.setZoneMsgList(zoneMsgList);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return myzone;
    }
}
