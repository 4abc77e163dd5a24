/*
 * Click handler that does nothing, placed on an empty right slot so a recycled row drops its old
 * action.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final RequestGridAdapter adapter;

    NoopClickListener(final RequestGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {

    }
}
