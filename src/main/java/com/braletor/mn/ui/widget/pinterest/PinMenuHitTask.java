package com.braletor.mn.ui.widget.pinterest;

import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuPresenter;
import com.braletor.mn.ui.widget.pinterestmenu.SecondaryContextMenuPresenter;

class PinMenuHitTask
	implements Runnable
{
	final CellGestureListener outer;

	PinMenuHitTask(CellGestureListener listener)
	{
		outer = listener;
	}

	@Override
	public void run()
	{
		// pinsMode picks the menu. Both menus receive the current hit flag so the item can offer
		// hit or cancel.
		if(outer.cell.pinsMode)
		{
			SecondaryContextMenuPresenter menu = new SecondaryContextMenuPresenter();
			menu.show(outer.cell.contextMenuView, new MenuItemClickListener(this), outer.cell.item.getMyselfHitFlag());
		}
		else
		{
			ContextMenuPresenter menu = new ContextMenuPresenter();
			menu.show(outer.cell.contextMenuView, new HitMenuClickListener(this), outer.cell.item.getMyselfHitFlag());
		}
	}
}
