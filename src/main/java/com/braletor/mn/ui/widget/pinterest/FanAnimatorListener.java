package com.braletor.mn.ui.widget.pinterest;

import com.braletor.mn.util.FanAnimationUtil$FanUtilParams;
import com.braletor.mn.ui.widget.pinterestmenu.EmptyAnimatorListener;

/**
 * Each callback calls super, forwards to the listener from fanParams when one is set, then updates
 * primaryView.animating: a and d set it, b and c clear it.
 */
class FanAnimatorListener extends EmptyAnimatorListener {
	final AdapterEmptyView primaryView;
	final AdapterEmptyView secondaryView;
	final FanAnimationUtil$FanUtilParams fanParams;

	@Override
	public void b(com.nineoldandroids.a.a animation) {
		super.b(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().b(animation);
		primaryView.animating = false;
	}

	@Override
	public void c(com.nineoldandroids.a.a animation) {
		super.c(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().c(animation);
		primaryView.animating = false;
	}

	@Override
	public void d(com.nineoldandroids.a.a animation) {
		super.d(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().d(animation);
		primaryView.animating = true;
	}

	@Override
	public void a(com.nineoldandroids.a.a animation) {
		super.a(animation);
		if (fanParams.getAnimatorListener() != null)
			fanParams.getAnimatorListener().a(animation);
		primaryView.animating = true;
	}

	FanAnimatorListener(AdapterEmptyView view,
			AdapterEmptyView otherView, FanAnimationUtil$FanUtilParams fanutilparams) {
		super();
		primaryView = view;
		secondaryView = otherView;
		fanParams = fanutilparams;
	}
}
