/*
 * Bridges a support-library ViewPager to an EmojiPanelHelper's dot indicator. The pager calls
 * onPageSelected with the new page index, which goes straight to the owner's dotView. Scroll and
 * scroll-state callbacks are ignored.
 */
package com.braletor.mn.ui.emoji;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the dot indicator in sync with the selected page.
 */
class EmojiPageListener implements OnPageChangeListener {
    
    /**
     * Helper whose dotView is updated; that dotView must be non-null by the time any page is
     * selected.
     */
    final EmojiPanelHelper owner;

    EmojiPageListener(EmojiPanelHelper owner) {
        this.owner = owner;
    }

    @Override
	public void onPageScrollStateChanged(int state) {
    }

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
	public void onPageSelected(int position) {
        this.owner.dotView.setSelectedDot(position);
    }
}
