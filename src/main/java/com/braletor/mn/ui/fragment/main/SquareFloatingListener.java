/*
 * Floating-button callback for SquareFragment whose onHide and onShow are empty, so visibility
 * changes trigger nothing here.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.floatingbutton.FloatingButtonCallback;

class SquareFloatingListener implements FloatingButtonCallback {

    final SquareFragment fragment;

    SquareFloatingListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }
}
