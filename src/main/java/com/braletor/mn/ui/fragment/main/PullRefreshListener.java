/*
 * Applies the same pull rule as ListGestureListener, feeding the animation when the header's top
 * equals its index or progress is positive, and hides input; on finish it starts the spin.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.ProgressListener;

class PullRefreshListener implements ProgressListener {

	final MeFragment fragment;

	PullRefreshListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(float progress) {
		if (fragment.headerView.getTop() == fragment.pullAnimation.index || progress > 0) {
			fragment.pullAnimation.onPull(progress);
		}
		fragment.hideInput();
	}

	@Override
	public void onFinish() {
		fragment.pullAnimation.startSpin();
	}
}
