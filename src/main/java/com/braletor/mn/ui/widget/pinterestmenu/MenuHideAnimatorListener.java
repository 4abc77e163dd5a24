package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.View;

import com.nineoldandroids.a.a;

class MenuHideAnimatorListener extends EmptyAnimatorListener {
	final ContextMenuView menuView;

	MenuHideAnimatorListener(ContextMenuView contextMenuView, ContextMenuView menuView) {
		this.menuView = contextMenuView;
	}

	/**
	 * GONE removes the overlay from layout and from touch handling.
	 */
	@Override
	public void c(a animation) {
		menuView.overlayView.setVisibility(View.GONE);
	}

}
