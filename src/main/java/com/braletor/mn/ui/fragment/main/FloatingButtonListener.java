/*
 * Receives show and hide notices from the floating button and takes no action on either.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.floatingbutton.FloatingButtonCallback;

class FloatingButtonListener implements FloatingButtonCallback {
    final FriendCircleFragment fragment;

    FloatingButtonListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
