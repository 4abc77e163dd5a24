/*
 * A tap on the retry view calls the fragment's onPageLoaded with request code 2000.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MyZoneTaskCallback parent;

    RetryClickListener(MyZoneTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.onPageLoaded(2000);
    }
}
