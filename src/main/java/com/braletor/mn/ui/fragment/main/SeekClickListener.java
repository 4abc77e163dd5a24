/*
 * Logs the button event and asks MainActivity to open its reveal menu at the fragment's floating
 * button. The radius is half the button's width. The host activity must be a MainActivity, or the
 * cast fails.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.util.EventLogger;
import com.braletor.mn.util.ResourceUtil;

class SeekClickListener implements View.OnClickListener {

    final SquareFragment fragment;

    SeekClickListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        EventLogger.logEvent("seekyouBtn");
        MainActivity mainActivity = ((MainActivity) fragment.getActivity());
        // x is the button's horizontal centre. y is the button's top plus a dimension resource
        // plus one full button width.
        mainActivity.showRevealMenu((int) (fragment.fab.getX() + fragment.fab.getWidth() / 2f),
                (int) (fragment.fab.getY() + ResourceUtil.getDimension(2131099887) + fragment.fab.getWidth()),
                fragment.fab.getWidth() / 2f);
    }
}
