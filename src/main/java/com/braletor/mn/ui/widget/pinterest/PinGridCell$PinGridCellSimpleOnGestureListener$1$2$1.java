package com.braletor.mn.ui.widget.pinterest;

import com.braletor.mn.task.request.FindTypeTask;

class PinGridCell$PinGridCellSimpleOnGestureListener$1$2$1 implements Runnable
{
	final HitMenuClickListener listener;

	PinGridCell$PinGridCellSimpleOnGestureListener$1$2$1(HitMenuClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Toggles the mark: sends "cancel" when the current user has already hit the item,
		// otherwise "hit". The flag is read at run time.
		new FindTypeTask(listener.menuTask.outer.cell.context, listener.menuTask.outer.clickTask, 1030).updateFindType(listener.menuTask.outer.cell.item.getId(),
				listener.menuTask.outer.cell.item.getMyselfHitFlag()?"cancel":"hit");
	}
}
