/*
 * Forwards ViewPager page events of ConnectionActivity to its tab indicator and tab bar only while
 * the pager adapter is not in search mode. In search mode the pager has a single page, and all
 * three callbacks do nothing.
 */
package com.braletor.friendzone.ui;

import android.support.v4.view.ViewPager;

class ConnectionPageChangeListener
        implements ViewPager.OnPageChangeListener {
    ConnectionPageChangeListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(final int state) {
        if (!activity.pagerAdapter.isSearchMode()) {
            activity.tabIndicator.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        if (!activity.pagerAdapter.isSearchMode()) {
            activity.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Moves the tab bar without animation (false), moves the indicator, and invalidates the
     * options menu so it is rebuilt for the newly selected page.
     */
    public void onPageSelected(final int position) {
        if (!activity.pagerAdapter.isSearchMode()) {
            activity.tabBar.setCurrentTab(position, false);
            activity.tabIndicator.onPageSelected(position);
            activity.supportInvalidateOptionsMenu();
        }
    }

    final ConnectionActivity activity;
}
