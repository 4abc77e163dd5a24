/*
 * MediaPlayer completion listener that keeps a reference to one menu item; its completion callback
 * does nothing.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.media.MediaPlayer;

class ItemCompletionListener implements MediaPlayer.OnCompletionListener {

	final ContextMenuItemView item;

	ItemCompletionListener(ContextMenuItemView item) {
		this.item = item;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

}
