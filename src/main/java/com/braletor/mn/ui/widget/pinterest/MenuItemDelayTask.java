package com.braletor.mn.ui.widget.pinterest;

import android.content.Intent;

import com.braletor.mn.ui.chatting.ChattingUI;

class MenuItemDelayTask implements Runnable
{
	final MenuItemClickListener listener;
	final Intent intent;

	MenuItemDelayTask(MenuItemClickListener listener)
	{
		this.listener = listener;
		// The cell's item is read when the task is posted, so a cell rebound during the delay
		// still opens a chat with the tapped card's user.
		intent = new Intent(listener.menuTask.outer.cell.context, ChattingUI.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("receiverId", listener.menuTask.outer.cell.item.getUserId());
		intent.putExtra("senderAvatar", listener.menuTask.outer.cell.item.getAvatar());
		intent.putExtra("senderUserName", listener.menuTask.outer.cell.item.getUserName());
		intent.putExtra("senderNickname", listener.menuTask.outer.cell.item.getNickname());
	}

	@Override
	public void run()
	{
		listener.menuTask.outer.cell.context.startActivity(intent);
	}
}
