package com.braletor.mn.ui.widget.pinterest;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.model.PinItem;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.FindHitTask;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.widget.pinterestmenu.ItemClickListener;

/**
 * Choices of a normal card's menu by item id: 0 hits or cancels the card, 1 opens a chat with its
 * author, 2 pins the card (stores it in the pins table that the pins screen lists).
 */
class HitMenuClickListener implements ItemClickListener {
    final PinMenuHitTask menuTask;

    HitMenuClickListener(PinMenuHitTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case 0:
                MainThreadPoster.post(new HitToggleRunnable(this), 200L);
                break;
            case 1:
                MainThreadPoster.post(new ChatLaunchRunnable(this), 200L);
                break;
            case 2:
                // One row a card, keyed as the pins menu deletes it: type 1 and the card's id.
                PinGridCell cell = menuTask.outer.cell;
                ContentValues key = new ContentValues();
                key.put("field_type", 1);
                key.put("field_msgId", cell.item.getId());
                cell.baseDal.delete(key);
                PinItem pin = new PinItem();
                pin.setType(1);
                pin.setMsgId(cell.item.getId());
                pin.setMsg(JSON.toJSONString(cell.item));
                pin.setCreateTime(System.currentTimeMillis());
                cell.baseDal.insert(cell.baseDal.toContentValues(pin));
                break;
            default:
                break;
        }
    }

	static class HitToggleRunnable implements Runnable
	{
		final HitMenuClickListener listener;

		HitToggleRunnable(HitMenuClickListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void run()
		{
			// Toggles the mark: sends "cancel" when the current user has already hit the item,
			// otherwise "hit". The flag is read at run time.
			new FindHitTask(listener.menuTask.outer.cell.context, listener.menuTask.outer.clickTask, 1030).sendHit(listener.menuTask.outer.cell.item.getId(),
					listener.menuTask.outer.cell.item.getMyselfHitFlag()?"cancel":"hit");
		}
	}

	static class ChatLaunchRunnable implements Runnable
	{
		final HitMenuClickListener listener;

		ChatLaunchRunnable(HitMenuClickListener listener)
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
}
