/*
 * Handles touches on the menu view. While the menu is showing, it consumes DOWN, MOVE and UP: DOWN
 * records the point, MOVE looks up the item under the finger, and UP clicks that item, if any, and
 * dismisses the menu. Otherwise only DOWN's coordinates are kept, and every event returns false.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
	final ContextMenuView menuView;

	MenuTouchListener(ContextMenuView contextMenuView, ContextMenuView menuView) {
		this.menuView = contextMenuView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN: {
			menuView.downX = event.getX();
			menuView.downY = event.getY();

			if (menuView.showing) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (menuView.showing) {
				menuView.findItemAt((int) event.getX(), (int) event.getY());
				return true;
			}
			// falls through to ACTION_UP
		}
		case MotionEvent.ACTION_UP: {
			if (menuView.showing) {
				ContextMenuItemView cmiv = menuView.findItemAt((int) event.getX(), (int) event.getY());
				if (cmiv != null)
					cmiv.performClick();

				menuView.dismiss();
				return true;
			} else {
				break;
			}
		}
		default:
			return false;
		}
		return false;
	}

}
