/*
 * Click listener for menu items that forwards each click to the listener stored in the presenter,
 * read anew on every click.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final ContextMenuPresenter presenter;

    ItemClickHandler(ContextMenuPresenter presenter, ContextMenuPresenter p) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.listener.onItemClick(v);
    }
}
