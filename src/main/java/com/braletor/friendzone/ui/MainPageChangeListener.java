/*
 * Links the main ViewPager to the bottom tab bar.
 */
package com.braletor.friendzone.ui;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page index and the fraction scrolled toward the next page set the tab alpha, so the
        // tabs fade while the user drags.
        activity.bottomTabView.setAlpha(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // A settled page selection is passed on as a tab selection.
        activity.onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
