/*
 * Routes the edit menu item to the provider's MenuActionListener.
 */
package com.braletor.friendzone.ui;

import android.view.MenuItem;

class PlusEditClickListener implements MenuItem.OnMenuItemClickListener {
    final MainPlusActionProvider provider;

    PlusEditClickListener(MainPlusActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        // With no listener set, the click still counts as handled; otherwise the listener's return
        // value decides.
        if (provider.menuActionListener != null) {
            handled = provider.menuActionListener.onEditSelected();
        }
        return handled;
    }
}
