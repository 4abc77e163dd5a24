package com.braletor.mn.ui.widget.pinterest;

import android.content.Intent;

import com.braletor.mn.ui.chatting.ChattingUI;

class PinGridCell$PinGridCellSimpleOnGestureListener$1$2$2 implements Runnable
{
	final HitMenuClickListener listener;

	PinGridCell$PinGridCellSimpleOnGestureListener$1$2$2(HitMenuClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Same chat launch as the pins-mode menu. The item is read when this runs, so a rebound
		// cell targets its new user.
		Intent intent = new Intent(listener.menuTask.outer.cell.context, ChattingUI.class);
		intent.addFlags(268435456);
		intent.putExtra("receiverId", listener.menuTask.outer.cell.item.getUserId());
		intent.putExtra("senderAvatar", listener.menuTask.outer.cell.item.getAvatar());
		intent.putExtra("senderUserName", listener.menuTask.outer.cell.item.getUserName());
		intent.putExtra("senderNickname", listener.menuTask.outer.cell.item.getNickname());
		listener.menuTask.outer.cell.context.startActivity(intent);
	}
}
