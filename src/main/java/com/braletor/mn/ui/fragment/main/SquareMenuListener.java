/*
 * While the context menu is open, pull-to-refresh and MainActivity paging are both turned off;
 * onClose turns both back on. The host activity must be a MainActivity, or the casts fail.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.ui.widget.pinterestmenu.AnimationCallback;

class SquareMenuListener implements AnimationCallback {

    final SquareFragment fragment;

    SquareMenuListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onOpen() {

        fragment.refreshLayout.setEnabled(false);
        ((MainActivity) fragment.getActivity()).setPagingEnabled(false);
    }

    @Override
    public void onClose() {

        fragment.refreshLayout.setEnabled(true);
        ((MainActivity) fragment.getActivity()).setPagingEnabled(true);
    }
}
