/*
 * Click listener that ignores clicks; it holds the RequestGridAdapter it was built with.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

class NoopSecondRowClickListener implements View.OnClickListener {
    final RequestGridAdapter adapter;

    NoopSecondRowClickListener(RequestGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
