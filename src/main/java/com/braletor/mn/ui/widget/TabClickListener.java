/*
 * Click listener for one tab that turns the tabs' pager to that tab's stored position.
 */
package com.braletor.mn.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns the pager to the tapped tab.
 */
class TabClickListener implements View.OnClickListener {
    final ViewPagerTabs tabs;
    final int position;

    TabClickListener(ViewPagerTabs tabs, int position) {
        this.tabs = tabs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ViewPager) tabs.viewPager).setCurrentItem(position);
    }
}
