package com.braletor.mn.ui.widget.pinterest;

import android.content.Intent;

import com.braletor.mn.ui.chatting.ChattingUI;

class MenuItemDelayTask implements Runnable
{
	final MenuItemClickListener listener;

	MenuItemDelayTask(MenuItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// The cell's item is read when this runs, not when it was posted, so a cell rebound in
		// between opens a chat with the new item's user.
		Intent intent = new Intent(listener.menuTask.outer.cell.context, ChattingUI.class);
		intent.addFlags(268435456);
		intent.putExtra("receiverId", listener.menuTask.outer.cell.item.getUserId());
		intent.putExtra("senderAvatar", listener.menuTask.outer.cell.item.getAvatar());
		intent.putExtra("senderUserName", listener.menuTask.outer.cell.item.getUserName());
		intent.putExtra("senderNickname", listener.menuTask.outer.cell.item.getNickname());
		listener.menuTask.outer.cell.context.startActivity(intent);
	}
}
