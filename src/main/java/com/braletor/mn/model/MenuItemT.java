/*
 * Holds one context-menu entry's title, group id, item id and order. It parcels them as one string
 * followed by three ints, in that order. CREATOR rebuilds the entry and must read the values in
 * the same order and with the same types.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a context menu: title, group, item id and order.
 */
public class MenuItemT extends Entity implements ModelMarker {
    /**
     * Fixed at 1 for Java serialisation; change it if fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private int groupId;
    private int itemId;
    private int order;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title goes first, as a string, and may be null; the three ints follow it.
        dest.writeString(title);
        dest.writeInt(groupId);
        dest.writeInt(itemId);
        dest.writeInt(order);
        // Entity writes nothing, so the parcel holds exactly four values.
        super.writeToParcel(dest, flags);
    }

    /**
     * Android looks up this public static field, named CREATOR, to unparcel a MenuItemT.
     */
    public static final Parcelable.Creator<MenuItemT> CREATOR = new MenuItemTCreator();
}
