/*
 * Forwards each click on a secondary menu item to the presenter's listener field, read at click
 * time rather than when attached.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.View;

class SecondaryItemClickHandler implements View.OnClickListener {
	final SecondaryContextMenuPresenter presenter;

	SecondaryItemClickHandler(SecondaryContextMenuPresenter presenter, SecondaryContextMenuPresenter p) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.listener.onItemClick(v);
	}
}
