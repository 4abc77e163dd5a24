/*
 * Supplies a two-page ViewPager with fragments held by FindFragment, showing and hiding them
 * instead of adding or removing them. instantiateItem and destroyItem queue show and hide steps on
 * one lazily begun transaction, which finishUpdate commits and executes. Positions pass through
 * findFragment.toIndex, and in search mode only the friend fragment is mapped. currentFragment
 * tracks the primary page so that only it carries a true user-visible hint. No adapter state is
 * saved or restored.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.ui.fragment.BaseFragment;

class FindPagerAdapter extends FragmentPagerAdapter {
	
	private final FragmentManager fragmentManager;

	/**
	 * Shared by instantiateItem and destroyItem during one pager update; it is null between
	 * updates because finishUpdate clears it after committing.
	 */
	private FragmentTransaction curTransaction = null;

	private Fragment currentFragment;

    private boolean searchMode;
    
    final FindFragment findFragment;

	public FindPagerAdapter(FindFragment findfragment, FragmentManager fm) {
		super(fm);
		
		findFragment = findfragment;
		fragmentManager = fm;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public int getItemPosition(Object object) {
		// In search mode the square fragment falls through to POSITION_NONE, so the pager drops
		// and hides it, while the friend fragment is pinned at 0.
		if (searchMode) { 
			if (object == findFragment.friendFragment) {
				return 0;
			}
		} else {
			if (object == findFragment.friendFragment) {
				return findFragment.toIndex(0);
			}

			if (object == findFragment.squareFragment) {
				return findFragment.toIndex(1);
			}
		}

		return POSITION_NONE;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}

		// Retrieve fragment from position
		final Fragment fragment = getItem(position);

		curTransaction.show(fragment);
		// A newly shown page gets a true hint only if it is already the primary page; otherwise
		// setPrimaryItem sets the hint later.
		fragment.setUserVisibleHint(fragment == currentFragment);

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}

		curTransaction.hide((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			// Allowing state loss keeps the commit from throwing after the host has saved its
			// state, and executing pending transactions makes the show and hide take effect before
			// the pager goes on.
			curTransaction.commitAllowingStateLoss();
			curTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		final Fragment fragment = (Fragment) object;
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
		return null; // No state
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public CharSequence getPageTitle(int index) {
		// Indexes tabTitles with the raw index, without passing it through toIndex.
		return findFragment.tabTitles[index];
	}

	@Override
	public Fragment getItem(int position) {
		position = findFragment.toIndex(position);
		BaseFragment fragment = null;

        if (searchMode) {
        	// Here any requested position yields the friend fragment; a nonzero one only logs a
        	// warning.
        	if (position != 0) {
        		Log.w("FindFragment", "Request fragment at position=" + position + ", eventhough we are in search mode");
        	}
            
            fragment = findFragment.friendFragment;
        } else if (position == 0) {
        	fragment = findFragment.friendFragment;
        } else if (position == 1) {
        	fragment = findFragment.squareFragment;
        } else {
            throw new IllegalArgumentException("position: " + position);
        }

		return fragment;
	}
}
