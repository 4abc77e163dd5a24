/*
 * Scrolls the profile list so the item at position topOffset lines up against the comment footer's
 * top. beginScrollUp sets scrolling and posts ScrollUpRunnable, which re-posts itself every 20 ms
 * while scrollStep counts down from 10. Each pass moves the list with setSelectionFromTop.
 * stopScroll clears scrolling and posts ScrollDownRunnable, which only logs positions.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;

import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

class UserInfoScrollAnimation {
	int scrollStep;
	protected long lastScrollTime;
	int topOffset;
	int footerOffset;
	int lastTop;
	int lastPosition;
	int pendingPosition;
	int bottomOffset;
	boolean scrolling;
	Runnable upRunnable;
	Runnable downRunnable;
	final UserInfoActivity activity;

	UserInfoScrollAnimation(UserInfoActivity activity) {
		this.activity = activity;
		topOffset = -1;
		footerOffset = -1;
		lastTop = -1;
		lastPosition = -1;
		pendingPosition = 0;
		bottomOffset = -1;
		scrolling = false;
		upRunnable = new ScrollUpRunnable(this);
		downRunnable = new ScrollDownRunnable(this);
	}

	public void beginScrollUp() {
		scrolling = true;
		new Handler().postDelayed(upRunnable, 30L);
		// scrollStep is set before the 30 ms delay ends, so the first run sees 10.
		scrollStep = 10;
		Logger.debug("UserInfoActivity", "footerTop when up :"
				+ activity.commentFooter.getTop());
		lastScrollTime = TimeUtil.now();
	}

	public void finishScroll() {
		stopScroll(false);
	}

	/**
	 * When needPendingScroll is true, scrollStep becomes 0 and a ScrollUpRunnable already queued
	 * stops re-posting; when false, it becomes 10. If scrolling is already false, the call does
	 * nothing.
	 */
	public void stopScroll(boolean needPendingScroll) {
		if (scrolling) {
			scrolling = false;
			new Handler().postDelayed(downRunnable, 30L);
			if (needPendingScroll) {
				scrollStep = 0;
			} else {
				scrollStep = 10;
			}
		}
	}

	static class ScrollUpRunnable implements Runnable {
		final UserInfoScrollAnimation owner;

		ScrollUpRunnable(UserInfoScrollAnimation owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			// Runs only while the list holds more items than topOffset.
			if(this.owner.activity.listView != null && this.owner.activity.listView.getCount() > this.owner.topOffset) {
				int footerTop = this.owner.activity.commentFooter.getTop();
				Logger.debug("UserInfoActivity", "footerHeight:" + this.owner.activity.commentFooter.getHeight());
				UserInfoScrollAnimation animationHelper = this.owner;
				// scrollStep is decremented on every pass. The runnable re-posts while steps
				// remain and either the footer has moved since the last pass, footerTop exceeds
				// lastPosition - 200, or the list bottom lies beyond lastPosition minus the footer
				// height minus 150.
				if(animationHelper.scrollStep-- > 0 && ((this.owner.bottomOffset != footerTop ||
						footerTop > owner.lastPosition-200) ||
						this.owner.activity.listView.getBottom() > this.owner.lastPosition - this.owner.activity.commentFooter.getHeight() - 150)) {
					new Handler().postDelayed(this, 20L);
				}

				animationHelper.bottomOffset = footerTop;
				Logger.e("UserInfoActivity", "itemH:" + this.owner.footerOffset + " footerTop" + this.owner.bottomOffset
						+ " list.bottom:" + this.owner.activity.listView.getBottom());
				Logger.e("UserInfoActivity", "list.getTop(): " + this.owner.activity.listView.getTop());
				// Places item topOffset, counted after the header views, so that its top sits
				// footerOffset plus pendingPosition pixels above the footer's top. For example,
				// footer top 800, pendingPosition 0 and footerOffset 120 put the item at 680 px.
				this.owner.activity.listView.setSelectionFromTop(this.owner.activity.listView.getHeaderViewsCount() + this.owner.topOffset,
						owner.bottomOffset - owner.pendingPosition - owner.footerOffset);


			}
		}
	}

	static class ScrollDownRunnable implements Runnable {
		final UserInfoScrollAnimation owner;

		ScrollDownRunnable(UserInfoScrollAnimation owner){
			this.owner = owner;
		}

		@Override
		public void run() {
			Logger.e("UserInfoActivity", "originalTop:"+this.owner.lastTop + " position:" + this.owner.topOffset
					+ " list.bottom:" + this.owner.activity.listView.getBottom());
		}
	}
}
