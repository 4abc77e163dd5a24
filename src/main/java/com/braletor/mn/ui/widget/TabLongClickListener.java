/*
 * Long-click listener for one tab that toasts that tab's page title, taken from the pager's
 * adapter.
 */
package com.braletor.mn.ui.widget;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the long-pressed tab's title.
 */
class TabLongClickListener implements View.OnLongClickListener {
    final ViewPagerTabs tabs;
    final int position;

    TabLongClickListener(ViewPagerTabs tabs, int position) {
        this.tabs = tabs;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The title is read at press time, so the pager must already have an adapter.
        Toast.makeText(tabs.getContext(), ((android.support.v4.view.ViewPager) tabs.viewPager).getAdapter().getPageTitle(position), Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
