/*
 * Restores a VoiceSearchUser from a Parcel by assigning its fields directly rather than through
 * setters: an int id, three strings, then two doubles. createFromParcel and newArray hand off to
 * the typed helpers.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceSearchUserCreator
    implements Parcelable.Creator {

    VoiceSearchUserCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public VoiceSearchUser[] createArray(int i) {
        return new VoiceSearchUser[i];
    }

    public VoiceSearchUser readFromParcel(Parcel parcel) {
    	// Null reaches the return if ModelFactory throws.
    	VoiceSearchUser voicesearchuser =null;
        try {
        	voicesearchuser = ModelFactory.createInstance(VoiceSearchUser.class);
        	voicesearchuser.userId  = parcel.readInt();
        	voicesearchuser.userName  = parcel.readString();
        	voicesearchuser.nickname  = parcel.readString();
        	voicesearchuser.avatar  = parcel.readString();
        	// score and matchDegree are both doubles, so only their order in the parcel tells them
        	// apart.
        	voicesearchuser.score  = parcel.readDouble();
        	voicesearchuser.matchDegree  = parcel.readDouble();
               
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } 
        return voicesearchuser;
    }
}
