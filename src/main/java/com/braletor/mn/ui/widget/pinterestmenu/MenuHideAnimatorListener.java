/*
 * At the end of the hide animation, sets the menu's overlay to GONE, so it stops taking layout
 * space and receiving touches.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class MenuHideAnimatorListener extends EmptyAnimatorListener {
	final ContextMenuView menuView;

	MenuHideAnimatorListener(ContextMenuView contextMenuView, ContextMenuView menuView) {
		this.menuView = contextMenuView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		menuView.overlayView.setVisibility(View.GONE);
	}

}
