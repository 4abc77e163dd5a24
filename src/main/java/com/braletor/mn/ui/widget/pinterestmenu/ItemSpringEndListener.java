package com.braletor.mn.ui.widget.pinterestmenu;

/**
	* 	Clears the item's animating flag once its spring has settled.
	*/
class ItemSpringEndListener implements SpringEndListener {

	final ContextMenuItemView item;
	ItemSpringEndListener(ContextMenuItemView item) {
		this.item = item;
	}

	/**
	 * Re-targeting before settling leaves animating true; only onSettle clears it.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSettle() {
		item.animating = false;
	}

}
