/*
 * Routes the pins menu item to the provider's MenuActionListener.
 */
package com.braletor.friendzone.ui;

import android.view.MenuItem;

class PlusPinsClickListener implements MenuItem.OnMenuItemClickListener {
    final MainPlusActionProvider provider;

    PlusPinsClickListener(MainPlusActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        // With no listener set, the click still counts as handled; otherwise the listener's return
        // value decides.
        if (provider.menuActionListener != null) {
            handled = provider.menuActionListener.onPinsSelected();
        }
        return handled;
    }
}
