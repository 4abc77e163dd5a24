/*
 * MediaPlayer completion callback that hands the prepared item list to the menu view and then
 * shows it, so the menu appears only after the sound finishes. Items are always set before show is
 * called.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.media.MediaPlayer;

import java.util.ArrayList;

class ContextMenuShowListener implements MediaPlayer.OnCompletionListener {
    final ContextMenuPresenter presenter;
    final ContextMenuView menuView;
    final ArrayList<ContextMenuItemView> items;

    ContextMenuShowListener(ContextMenuPresenter contextMenuPresenter,
                            ContextMenuView parent, ArrayList<ContextMenuItemView> items) {
        this.presenter = contextMenuPresenter;
        this.menuView = parent;
        this.items = items;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        menuView.setItems(items);
        menuView.show();
    }
}
