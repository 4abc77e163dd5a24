/*
 * Supplies ConnectionActivity's pager with two fragments, or with only the second one in search
 * mode, using show and hide instead of the default fragment handling. instantiateItem and
 * destroyItem append to one shared transaction, which finishUpdate commits and executes at once,
 * so each pager update lands as a single batch. getItem and getItemPosition route positions
 * through activity.mapPosition. setPrimaryItem tracks the current fragment so that only it carries
 * a true user-visible hint.
 */
package com.braletor.friendzone.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.util.Logger;

class ConnectionPagerAdapter extends FragmentPagerAdapter {

	private final FragmentManager fragmentManager;

	private Fragment currentFragment;

	/**
	 * Opened lazily by the first instantiateItem or destroyItem of an update and reset to null by
	 * finishUpdate.
	 */
	private FragmentTransaction transaction = null;

	private boolean searchMode;

	public ConnectionPagerAdapter(final ConnectionActivity conn, final FragmentManager fm) {
		super(fm);
		activity = conn;
		fragmentManager = fm;
	}

	public boolean isSearchMode() {
		return searchMode;
	}

	public void setSearchMode(final boolean searchMode) {
		// Only a real change calls notifyDataSetChanged, which makes the pager re-read getCount
		// and getItemPosition.
		if (searchMode != this.searchMode) {
			this.searchMode = searchMode;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return searchMode ? 1 : 2;
	}

	@Override
	public int getItemPosition(final Object object) {
		// In search mode only secondPageFragment survives, at position 0; any other object gets
		// POSITION_NONE, so the pager drops it.
		if (searchMode) {
			return object == activity.secondPageFragment ? 0 : POSITION_NONE;
		}
		else {
			if (object == activity.firstPageFragment) return activity.mapPosition(0);
			if (object == activity.secondPageFragment) return activity.mapPosition(1);
			return POSITION_NONE;
		}
	}

	/**
	 * No work is done here; the transaction is opened by the first item call instead.
	 */
	@Override
	public void startUpdate(final ViewGroup container) {
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		final Fragment fragment = getItem(position);
		// The fragment is shown rather than added, and its hint is true only if it is already the
		// primary fragment.
		transaction.show(fragment);
		fragment.setUserVisibleHint(fragment == currentFragment);
		return fragment;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		// Hiding keeps the fragment in the manager, so paging back to it only needs a show.
		transaction.hide((Fragment) object);
	}

	@Override
	public void finishUpdate(final ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state. executePendingTransactions applies the batch immediately.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
		final Fragment fragment = (Fragment) object;
		// Hints change only when the primary fragment changes: the old fragment loses its hint
		// before the new one gains it.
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
		return null;
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return activity.pageTitles[position];
	}

	@Override
	public Fragment getItem(final int position) {
		// Search mode returns secondPageFragment for any position and logs a warning when the
		// mapped position is not 0. Otherwise mapped 0 and 1 pick the two fragments, and anything
		// else throws. For example, if mapPosition(0) returns 1, position 0 yields
		// secondPageFragment.
		final int pos = activity.mapPosition(position);
		if (searchMode) {
			if (pos != 0) {
				Logger.warn("ConnectionActivity", "Request fragment at position=" + pos
						+ ", eventhough we are in search mode");
			}
			return activity.secondPageFragment;
		}
		else {
			if (pos == 0) return activity.firstPageFragment;
			if (pos == 1) return activity.secondPageFragment;
			throw new IllegalArgumentException("position: " + pos);
		}
	}
	
	final ConnectionActivity activity;

}
