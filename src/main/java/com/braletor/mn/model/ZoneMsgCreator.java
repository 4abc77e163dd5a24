/*
 * Rebuilds a ZoneMsg, including three nested lists, from a Parcel. readFromParcel creates the
 * instance through ModelFactory and reads in one fixed sequence: ids and identity strings, a
 * PhotoUrl list, voice and message fields, counts, coordinates, a timestamp, a find id, a flag and
 * street info, then ZoneMsgReply and ZoneMsgHit lists. newArray gives typed arrays.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ZoneMsgCreator
    implements Parcelable.Creator {

    ZoneMsgCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public ZoneMsg[] createArray(int i) {
        return new ZoneMsg[i];
    }

    public ZoneMsg readFromParcel(Parcel parcel) {
        ZoneMsg zonemsg = null;
        try {
        	zonemsg = ModelFactory.createInstance(ZoneMsg.class);
            zonemsg.setMsgId(parcel.readInt());
            zonemsg.setUserId(parcel.readInt());
            zonemsg.setUserName(parcel.readString());
            zonemsg.setNickname(parcel.readString());
            zonemsg.setAvatar(parcel.readString());
            
            ArrayList<PhotoUrl> photoUrlList = new ArrayList<PhotoUrl>();
            // readList fills the new list; PhotoUrl's class loader is passed so that parcelled
            // elements of that class can be resolved.
            parcel.readList(photoUrlList, PhotoUrl.class.getClassLoader());
            zonemsg.setPhotoUrlList(photoUrlList);
            
            zonemsg.setVoiceUrl(parcel.readString());
            zonemsg.setVoiceTime(parcel.readInt());
            zonemsg.setMsgType(parcel.readInt());
            zonemsg.setMsgInfo(parcel.readString());
            zonemsg.setReplyCount(parcel.readInt());
            zonemsg.setHitCount(parcel.readInt());
            zonemsg.setLongitude(parcel.readDouble());
            zonemsg.setLatitude(parcel.readDouble());
            // gmtCreated is the one long in the sequence; reading it as an int would misalign
            // everything after it.
            zonemsg.setGmtCreated(parcel.readLong());   
            zonemsg.setFindId(parcel.readInt());
            // Byte 1 decodes to true and any other byte to false.
            zonemsg.setMyselfHitFlag(parcel.readByte() == 1);
            zonemsg.setStreetInfo(parcel.readString());
            
            ArrayList<ZoneMsgReply> zoneMsgReplyList = new ArrayList<ZoneMsgReply>();
            // The reply and hit lists come last, with replies before hits.
            parcel.readList(zoneMsgReplyList, ZoneMsgReply.class.getClassLoader());
            zonemsg.setZoneMsgReplyList(zoneMsgReplyList);
            
            ArrayList<ZoneMsgHit> zoneMsgHitList = new ArrayList<ZoneMsgHit>();
            parcel.readList(zoneMsgHitList, ZoneMsgHit.class.getClassLoader());
            zonemsg.setZoneMsgHitList(zoneMsgHitList);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return zonemsg;
    }
}
