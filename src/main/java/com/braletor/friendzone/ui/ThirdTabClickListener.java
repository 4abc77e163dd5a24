/*
 * Handles clicks on the third tab by asking the me fragment, when it exists, to load its page with
 * the value 2000.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    ThirdTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.meFragment != null) {
            activity.meFragment.onPageLoaded(2000);
        }
    }
}
