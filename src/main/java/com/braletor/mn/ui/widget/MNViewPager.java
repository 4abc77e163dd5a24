/*
 * Moves an AdapterDataObserver along with the adapter so that it watches the current one, and lets
 * setSlip turn off touch paging. dataSetChanged pulls the current page back inside a shrunken
 * adapter.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off with setSlip(false); setCurrentItem still pages.
 */
public class MNViewPager extends ViewPager {

    private boolean slip = true;
    private final AdapterDataObserver observer = new AdapterDataObserver(this);

    public MNViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlip(boolean slip) {
        this.slip = slip;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (getAdapter() != null) {
            // Unregisters from the old adapter first, so the observer is not left on an adapter
            // the pager no longer shows.
            getAdapter().unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /** Keeps the current page inside the adapter's new count. */
    void dataSetChanged() {
        int last = getAdapter().getCount() - 1;
        // Example: with 5 pages and page 7 shown, the pager jumps to page 4 without animation. An
        // empty adapter gives last -1 and leaves the page as it is.
        if (last >= 0 && getCurrentItem() > last) {
            setCurrentItem(last, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With slip false, both touch methods return false, so the pager neither takes touches
        // from its pages nor pages by swiping.
        return slip && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slip && super.onTouchEvent(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the ViewPager state without adding fields. onRestoreInstanceState unwraps it, so
        // it needs this type back.
        return new SavedState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    public static class SavedState extends AbsSavedState {
        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
        }
    }
}
