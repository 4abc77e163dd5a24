/*
 * Sets the menu's menuSettled flag once the show spring comes to rest; a retargeted spring leaves
 * the flag untouched.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

class MenuShowSpringListener implements SpringEndListener {
	final ContextMenuView menuView;

	MenuShowSpringListener(ContextMenuView contextMenuView, ContextMenuView.ContextMenuViewRunnable contextMenuViewRunnable) {
		this.menuView = contextMenuView;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSettle() {
		menuView.menuSettled = true;
	}

}
