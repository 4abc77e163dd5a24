package com.braletor.friendzone.ui;

import android.view.MenuItem;

class PlusEditClickListener implements MenuItem.OnMenuItemClickListener {
    final MainPlusActionProvider provider;

    PlusEditClickListener(MainPlusActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem p1) {
        // With no listener set, the click counts as handled; otherwise the edit action's result is
        // returned.
        boolean b = true;
        if (provider.menuActionListener != null) {
            b = provider.menuActionListener.onEditSelected();
        }
        return b;
    }
}
