/*
 * Shows a long-press menu for one comment on a message. The menu offers copy, delete or both,
 * according to the reply's type and its showDelete flag. CommentMenuListener handles the chosen
 * entry and reads this listener's fields. position and index locate the message row and the
 * comment within its reply list, and they travel with msgId and replyId into the delete callback.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.util.ScreenUtil;

class CommentLongClickListener implements View.OnLongClickListener {
	final ZoneMsgAdapter owner;
	final ZoneMsgReply reply;
	final int position;
	final ZoneMsg zoneMsg;
	final int index;

	CommentLongClickListener(ZoneMsgAdapter owner, ZoneMsgReply reply,
			int position, ZoneMsg zoneMsg, int index) {
		this.owner = owner;
		this.reply = reply;
		this.position = position;
		this.zoneMsg = zoneMsg;
		this.index = index;
	}

	@Override
	public boolean onLongClick(View v) {
		CharSequence[] seq = null;
		// A type 2 reply without showDelete gets no menu at all, and the long press is left
		// unconsumed.
		if (reply.getMsgType() == 2 && !reply.getShowDelete()) {
			return false;
		}

		// Type 0 gets one entry without showDelete and two with it. Every other case gets only
		// deleteLabel. The order must match CommentMenuListener: for type 0, index 0 copies and
		// index 1 deletes. Otherwise index 0 deletes.
		if (reply.getMsgType() == 0 && !reply.getShowDelete()) {
			seq = new CharSequence[] { ZoneMsgAdapter.copyLabel };
		} else if (reply.getMsgType() == 0 && reply.getShowDelete()) {
			seq = new CharSequence[] { ZoneMsgAdapter.copyLabel,
					ZoneMsgAdapter.deleteLabel };

		} else {
			seq = new CharSequence[] { ZoneMsgAdapter.deleteLabel };
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				owner.activity, R.layout.simple_list_item_2, seq);

		// The menu is 40 percent of screen width, so a 1080-pixel screen gives Math.round(432.0) =
		// 432.
		DialogModel dialog = DialogBuilder.newBuilder(owner.activity).setDesign(Design.HOLO_DARK)
				.setCancelable(true)
				.setContent(new ListDialogBuilder(owner.activity).setBackground(new ColorDrawable(owner.activity.getResources().getColor(R.color.zone_msg_back)))
						.setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
						.setOnItemClickListener(new CommentMenuListener(this)).setAdapter(adapter)).build();
		
		dialog.setCanceledOnTouchOutside(true);
		
		if (dialog != null) {
			dialog.show(owner.fragmentManager, "");
		}
		// Returning false leaves the long press unconsumed, so a click listener on the same view
		// can still fire on release.
		return false;
	}

}
