/*
 * Parcel creator callbacks for MNViewPager.SavedState. createFromParcel builds a state from the
 * parcel using the given class loader, and newArray returns an array of the requested size with
 * null entries. Both delegate to public helpers.
 */
package com.braletor.mn.ui.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<MNViewPager.SavedState> {

    @Override
    public MNViewPager.SavedState createFromParcel(Parcel parcel,ClassLoader loader) {
        return createState(parcel,loader);
    }

    @Override
    public MNViewPager.SavedState[] newArray(int size) {
        return newStateArray(size);
    }


    public MNViewPager.SavedState createState(Parcel in, ClassLoader loader) {
        return  new MNViewPager.SavedState(in, loader);
    }

    public MNViewPager.SavedState[] newStateArray(int size) {
        return new MNViewPager.SavedState[size];
    }

}
