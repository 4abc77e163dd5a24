/*
 * Removes one item view from a menu view when its spring settles. If the spring is retargeted
 * first, onStart does nothing and the item stays attached.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

	class MenuItemRemover implements SpringEndListener {
		final ContextMenuView outer;
		ContextMenuView menuView;
		ContextMenuItemView item;

		MenuItemRemover(ContextMenuView contextMenuView,
						ContextMenuView menuView, ContextMenuItemView item) {
			this.outer = contextMenuView;
			this.menuView = menuView;
			this.item = item;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSettle() {
			menuView.removeView(item);
		}

	}
