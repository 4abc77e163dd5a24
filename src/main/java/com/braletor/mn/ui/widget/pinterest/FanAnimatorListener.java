/*
 * Relays animator events for an AdapterEmptyView so that an optional caller-supplied listener
 * stays informed while the primary view's animating flag tracks whether an animation is running.
 * The flag is written after the forwarded call, so that listener still sees the value from before
 * the current event.
 */
package com.braletor.mn.ui.widget.pinterest;

import com.braletor.mn.util.FanAnimationUtil.FanUtilParams;
import com.braletor.mn.ui.widget.pinterestmenu.EmptyAnimatorListener;

/**
 * Each callback calls super, forwards to the listener from fanParams when one is set, then updates
 * primaryView.animating: start and repeat set it, cancel and end clear it.
 */
class FanAnimatorListener extends EmptyAnimatorListener {
	final AdapterEmptyView primaryView;
	final AdapterEmptyView secondaryView;
	/**
	 * The listener is fetched from these params on every callback rather than captured at
	 * construction, so whatever the params hold at event time receives the event.
	 */
	final FanUtilParams fanParams;

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationCancel(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().onAnimationCancel(animation);
		primaryView.animating = false;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().onAnimationEnd(animation);
		primaryView.animating = false;
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationRepeat(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().onAnimationRepeat(animation);
		// A repeat marks the view as animating again, restoring true even if something cleared the
		// flag mid-run.
		primaryView.animating = true;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().onAnimationStart(animation);
		primaryView.animating = true;
	}

	FanAnimatorListener(AdapterEmptyView view,
			AdapterEmptyView otherView, FanUtilParams fanutilparams) {
		super();
		primaryView = view;
		secondaryView = otherView;
		fanParams = fanutilparams;
	}
}
