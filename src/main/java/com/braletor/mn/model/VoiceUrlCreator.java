/*
 * Parcelable.Creator for VoiceUrl: it reads a URL string and then an integer voice time into an
 * instance built by ModelFactory, and newArray gives typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceUrlCreator
    implements Parcelable.Creator {

    VoiceUrlCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public VoiceUrl[] createArray(int i) {
        return new VoiceUrl[i];
    }

    public VoiceUrl readFromParcel(Parcel parcel) {
    	// Returned as null when reflective creation fails.
    	VoiceUrl voiceurl=null;
        try {
            voiceurl = ModelFactory.createInstance(VoiceUrl.class);
            // The string must come before the int, because they are read in that order.
            voiceurl.setVoiceUrl(parcel.readString());
            voiceurl.setVoiceTime(parcel.readInt());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return voiceurl;
    }
}
