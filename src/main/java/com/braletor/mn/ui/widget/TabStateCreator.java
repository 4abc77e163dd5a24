/*
 * Parcelable.Creator for LauncherUIBottomTabView.CSavedState. The raw-typed createFromParcel and
 * newArray delegate to typed helpers that build a state from the parcel or an empty array of the
 * requested size.
 */
package com.braletor.mn.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class TabStateCreator
  implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return createState(parcel);
    }

    public final Object[] newArray(int i)
    {
        return createArray(i);
    }

    public LauncherUIBottomTabView.CSavedState createState(Parcel parcel)
    {
        return new LauncherUIBottomTabView.CSavedState(parcel);
    }

    public LauncherUIBottomTabView.CSavedState[] createArray(int i)
    {
        return new LauncherUIBottomTabView.CSavedState[i];
    }

    TabStateCreator()
    {
    }
}
