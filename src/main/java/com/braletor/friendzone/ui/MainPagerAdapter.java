/*
 * Pages the three main fragments held by MainActivity and maps pager positions through
 * activity.mapPosition. It shows and hides fragments rather than adding and removing them.
 * instantiateItem and destroyItem open a single fragment transaction when they first need one, and
 * finishUpdate commits it and runs it at once. setPrimaryItem tracks the current fragment, so its
 * user visible hint is true and the previous one's is false. In search mode every position
 * resolves to the find fragment.
 */
package com.braletor.friendzone.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.ui.fragment.BaseFragment;

class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The open transaction for the current pager update; it is null between updates.
     */
    private FragmentTransaction transaction = null;
    private final FragmentManager fragmentManager;
    private Fragment currentFragment;
    private boolean searchMode;
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager where each known fragment belongs after notifyDataSetChanged. In search
        // mode only the find fragment keeps a place, at 0; any other object gets POSITION_NONE.
        if (searchMode) {
            if (object == activity.findFragment)
                return 0;
        } else {
            if (object == activity.findFragment)
                return activity.mapPosition(1);
            else if (object == activity.messageFragment)
                return activity.mapPosition(0);
            else if (object == activity.meFragment)
                return activity.mapPosition(2);
        }

        return POSITION_NONE;
    }

    /**
     * Empty: the item methods open a transaction only when they need one.
     */
    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment f = getItem(position);
        transaction.show(f);
        // A fragment shown again gets a true hint only if it is already the primary one.
        f.setUserVisibleHint(f == currentFragment);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Pages that leave the pager are hidden, not removed, so their fragments and views stay
        // attached.
        transaction.hide((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing with state loss allowed avoids an exception if the update runs after the
            // activity has saved its state; running the pending transactions applies the show and
            // hide now instead of on a later pass.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Runs only when the primary page changes; the old fragment loses its visible hint before
        // the new one gains it.
        if (currentFragment != fragment) {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved or restored; the fragments come from the activity's fields.
        return null;
    }

    @Override
    public void restoreState(Parcelable p1, ClassLoader p2) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The raw pager index is mapped first. Outside search mode, mapped positions 0, 1 and 2
        // give the message, find and me fragments, and any other value throws.
        position = activity.mapPosition(position);
        BaseFragment fragment;
        if (searchMode) {
            if (position != 0) {
                Log.w("MainActivity", "Request fragment at position=" + position + ", eventhough we are in search mode");
            }
            fragment = activity.findFragment;
        } else {
            if (position == 1) {
                fragment = activity.findFragment;
            } else if (position == 0) {
                fragment = activity.messageFragment;
            } else if (position == 2) {
                fragment = activity.meFragment;
            } else {
                throw new IllegalArgumentException("position: " + position);
            }
        }
        return fragment;
    }
}
