/*
 * Forwards every pager scroll, scroll-state and selection callback unchanged to the fragment's
 * tabs so the tab strip follows the pager; it serves as both the pager listener and the app's
 * PageChangeListener.
 */
package com.braletor.mn.ui.fragment.main;

import android.support.v4.view.ViewPager;

import com.braletor.mn.ui.widget.PageChangeListener;

class FindPageChangeListener implements PageChangeListener, ViewPager.OnPageChangeListener {
	final FindFragment fragment;

	FindPageChangeListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		fragment.tabs.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		fragment.tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		fragment.tabs.onPageSelected(position);
	}
}
