package com.braletor.friendzone.ui;

import android.view.MenuItem;

class PlusConnectionClickListener implements MenuItem.OnMenuItemClickListener {
    final MainPlusActionProvider provider;

    PlusConnectionClickListener(MainPlusActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem p1) {
        // With no listener set, the click counts as handled; otherwise the connection action's
        // result is returned.
        boolean b = true;
        if (provider.menuActionListener != null) {
            b = provider.menuActionListener.onConnectionSelected();
        }
        return b;
    }
}
