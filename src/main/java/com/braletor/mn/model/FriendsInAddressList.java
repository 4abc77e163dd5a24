/*
 * Holds two lists of FriendsInAddress, contacts that can be added and contacts that can be
 * invited, parsed from the JSON arrays "friendsCanAdd" and "friendsCanInvite". Each array element
 * becomes a FriendsInAddress through that class's JSON constructor. Both lists are parceled with
 * writeTypedList before Entity's data. tBuilder lazily makes one shared empty instance as the
 * JsonModelCreator, and create returns a new list object per JSONObject.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FriendsInAddressList extends Entity implements ModelMarker, JsonModelCreator<FriendsInAddressList>{
    private static final long serialVersionUID = -103771922223511493L;
    private static FriendsInAddressList mFriendBuilder;

    private List<FriendsInAddress> friendsCanAdd;
    private List<FriendsInAddress> friendsCanInvite;

    public List<FriendsInAddress> getFriendsCanAdd() {

        return friendsCanAdd;
    }

    public void setFriendsCanAdd(List<FriendsInAddress> friendsCanAdd) {

        this.friendsCanAdd = friendsCanAdd;
    }

    public List<FriendsInAddress> getFriendsCanInvite() {

        return friendsCanInvite;
    }

    public void setFriendsCanInvite(List<FriendsInAddress> friendsCanInvite) {

        this.friendsCanInvite = friendsCanInvite;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeTypedList writes the size followed by each element's own writeToParcel, or -1 for a
        // null list, so a reader needs the matching typed-list read for each list in this order.
        dest.writeTypedList(friendsCanAdd);
        dest.writeTypedList(friendsCanInvite);

        // 父类的实现，之前的基类可能有保存数据
        super.writeToParcel(dest, flags);
    }

    public FriendsInAddressList() {

    };

    public FriendsInAddressList(JSONObject obj) {

        // Both lists are built only when "friendsCanAdd" is present; otherwise both stay null.
        if (obj != null && obj.containsKey("friendsCanAdd")) {
            List<FriendsInAddress> temp = new ArrayList<FriendsInAddress>();
            JSONArray objs = obj.getJSONArray("friendsCanAdd");
            for (int i = 0; i < objs.size(); i++) {
                JSONObject meetingObj = objs.getJSONObject(i);
                // Null array entries are skipped, so a list can be shorter than its JSON array;
                // for example, an array of 3 with one null entry yields 2 contacts.
                if (meetingObj != null) {
                    FriendsInAddress FriendsInAddress = new FriendsInAddress(meetingObj);
                    temp.add(FriendsInAddress);
                }
            }
            setFriendsCanAdd(temp);

            temp = new ArrayList<FriendsInAddress>();
            objs = obj.getJSONArray("friendsCanInvite");
            for (int i = 0; i < objs.size(); i++) {
                JSONObject meetingObj = objs.getJSONObject(i);
                if (meetingObj != null) {
                    FriendsInAddress FriendsInAddress = new FriendsInAddress(meetingObj);
                    temp.add(FriendsInAddress);
                }
            }
            setFriendsCanInvite(temp);
        }
    }

    /**
     * The first call creates the shared builder, and later calls return it unchanged.
     */
    public static JsonModelCreator<FriendsInAddressList> tBuilder() {

        if (mFriendBuilder == null) {
            mFriendBuilder = new FriendsInAddressList();
        }
        return mFriendBuilder;
    }

    @Override
    public FriendsInAddressList create(JSONObject jsonObject) {

        return new FriendsInAddressList(jsonObject);
    }

}
