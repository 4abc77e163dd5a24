package com.braletor.mn.ui.fragment.main;

import android.support.v4.view.ViewPager;

import com.braletor.mn.ui.widget.PageChangeListener;

/**
 * Forwards every pager event unchanged to the tab strip so its indicator follows the pager.
 */
class FindPageChangeListener implements PageChangeListener, ViewPager.OnPageChangeListener {
	final FindFragment fragment;

	FindPageChangeListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		fragment.tabs.onPageScrollStateChanged(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		fragment.tabs.onPageScrolled(arg0, arg1, arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		fragment.tabs.onPageSelected(arg0);
	}
}
