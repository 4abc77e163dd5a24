/*
 * Restores a ZoneMsgReply from a Parcel. After ModelFactory creates the instance, readFromParcel
 * reads the sender and then the receiver identity, a nested PhotoUrl list, voice and message
 * fields, two byte-encoded flags and two long timestamps, in this order. createFromParcel and
 * newArray hand off to the typed helpers.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ZoneMsgReplyCreator implements Parcelable.Creator {

    ZoneMsgReplyCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public ZoneMsgReply[] createArray(int i) {
        return new ZoneMsgReply[i];
    }

    public ZoneMsgReply readFromParcel(Parcel parcel) {
    	// Stays null when reflective creation fails, and is returned that way.
    	ZoneMsgReply zonemsgreply = null;
        try {
        	zonemsgreply = ModelFactory.createInstance(ZoneMsgReply.class);
        	zonemsgreply.setReplyId(parcel.readInt());
        	zonemsgreply.setSenderId(parcel.readInt());
        	zonemsgreply.setSenderUserName(parcel.readString());
        	zonemsgreply.setSenderNickname(parcel.readString());
        	zonemsgreply.setSenderAvatarUrl(parcel.readString());
        	// The receiver fields mirror the four sender fields and follow them directly.
        	zonemsgreply.setReceiverId(parcel.readInt());
        	zonemsgreply.setReceiverUserName(parcel.readString());
        	zonemsgreply.setReceiverNickname(parcel.readString());
        	zonemsgreply.setReceiverAvatarUrl(parcel.readString());
        	
            ArrayList<PhotoUrl> photoUrlList = new ArrayList<PhotoUrl>();
            // The PhotoUrl list sits between the identity block and the voice fields, and is read
            // into a fresh list with PhotoUrl's class loader.
            parcel.readList(photoUrlList, PhotoUrl.class.getClassLoader());
            zonemsgreply.setPhotoUrlList(photoUrlList);
            
        	zonemsgreply.setVoiceUrl(parcel.readString());
        	zonemsgreply.setVoiceTime(parcel.readInt());
        	zonemsgreply.setMsgType(parcel.readInt());
        	zonemsgreply.setMsgInfo(parcel.readString());
        	// Flags are bytes where only 1 means true; there are two, isReply and showDelete, with
        	// the timestamps between them.
        	zonemsgreply.setIsReply(parcel.readByte() == 1);            
            zonemsgreply.setGmtCreated(parcel.readLong());   
            zonemsgreply.setGmtModified(parcel.readLong());
            zonemsgreply.setShowDelete(parcel.readByte() == 1);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return zonemsgreply;
    }
}
