/*
 * Shows a one-entry copy menu when a reply is long-pressed; ReplyMenuListener handles the pick,
 * reads reply from this listener and copies its text.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.util.ScreenUtil;

class ReplyLongClickListener implements View.OnLongClickListener {
	private final ZoneMsgAdapter owner;
	final ZoneMsgReply reply;

	ReplyLongClickListener(ZoneMsgAdapter owner, ZoneMsgReply reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the copy label is listed, so ReplyMenuListener acts on position 0 alone.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				owner.activity, R.layout.simple_list_item_2,
				new CharSequence[] { ZoneMsgAdapter.copyLabel });

		// This is a cancelable dark list dialog at 40 percent of screen width, for example 432
		// pixels when the screen is 1080 wide, shown through the adapter's fragmentManager.
		DialogModel dialog = DialogBuilder.newBuilder(owner.activity).setDesign(Design.HOLO_DARK)
				.setCancelable(true)
				.setContent(new ListDialogBuilder(owner.activity).setBackground(new ColorDrawable(owner.activity.getResources().getColor(R.color.zone_msg_back)))
						.setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
						.setOnItemClickListener(new ReplyMenuListener(this)).setAdapter(adapter)).build();
		
		// A touch outside the dialog also dismisses it.
		dialog.setCanceledOnTouchOutside(true);

		if (dialog != null) {
			dialog.show(owner.fragmentManager, "");
		}
		// Returns true, so the long click is consumed and the reply's click listener does not fire
		// on release.
		return true;
	}

}
