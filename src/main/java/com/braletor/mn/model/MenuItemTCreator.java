/*
 * Parcelable.Creator for MenuItemT: createFromParcel reads a title and then group, item and order
 * integers into an instance made by reflection, and newArray returns a typed MenuItemT array.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuItemTCreator
    implements Parcelable.Creator {

    MenuItemTCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public MenuItemT[] createArray(int i) {
        return new MenuItemT[i];
    }

    public MenuItemT readFromParcel(Parcel parcel) {
        // Returned as null when ModelFactory cannot create MenuItemT; the exception is only
        // printed.
        MenuItemT menuitemt=null;
        try {
            menuitemt = ModelFactory.createInstance(MenuItemT.class);
            // The read order must mirror the write order.
            menuitemt.setTitle(parcel.readString());
            menuitemt.setGroupId(parcel.readInt());
            menuitemt.setItemId(parcel.readInt());
            menuitemt.setOrder(parcel.readInt());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return menuitemt;
    }
}
