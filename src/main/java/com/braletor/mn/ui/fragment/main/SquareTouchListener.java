/*
 * While the context menu is shown, each touch on the view is passed to the menu and consumed.
 * Otherwise the touch is left for normal handling.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.MotionEvent;
import android.view.View;

class SquareTouchListener implements View.OnTouchListener {

    final SquareFragment fragment;

    SquareTouchListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (fragment.contextMenu.isShown()) {
            fragment.contextMenu.onInterceptTouchEvent(event);
        }

        return fragment.contextMenu.isShown();
    }
}
