package com.braletor.friendzone.ui;

import android.view.MenuItem;

class PlusPinsClickListener implements MenuItem.OnMenuItemClickListener {
    final MainPlusActionProvider provider;

    PlusPinsClickListener(MainPlusActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem p1) {
        // With no listener set, the click counts as handled; otherwise the pins action's result is
        // returned.
        boolean b = true;
        if (provider.menuActionListener != null) {
            b = provider.menuActionListener.onPinsSelected();
        }
        return b;
    }
}
