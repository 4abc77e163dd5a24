/*
 * Parcelable.Creator for ZoneMsgHit: readFromParcel fills an instance made by reflection with the
 * hitting user's id, name, nickname and avatar, then the created and modified times as longs, and
 * newArray gives typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneMsgHitCreator
    implements Parcelable.Creator {

	ZoneMsgHitCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public ZoneMsgHit[] createArray(int i) {
        return new ZoneMsgHit[i];
    }

    public ZoneMsgHit readFromParcel(Parcel parcel) {
    	// Callers get null if creation throws.
    	ZoneMsgHit zonemsghit = null;
        try {
        	zonemsghit = ModelFactory.createInstance(ZoneMsgHit.class);
            zonemsghit.setHitUserId(parcel.readInt());
            zonemsghit.setHitUserName(parcel.readString());
            zonemsghit.setHitNickname(parcel.readString());
            zonemsghit.setHitAvatar(parcel.readString());
            // The created time is read before the modified time, and both are longs.
            zonemsghit.setGmtCreated(parcel.readLong());
            zonemsghit.setGmtModified(parcel.readLong());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return zonemsghit;
    }
}
