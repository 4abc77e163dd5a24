/*
 * Opens a one-entry copy menu when a message is long-pressed; MsgCopyListener handles the pick and
 * reads zoneMsg from this listener.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.util.ScreenUtil;

class MsgLongClickListener implements View.OnLongClickListener {
	private final ZoneMsgAdapter host;
	final ZoneMsg zoneMsg;

	MsgLongClickListener(ZoneMsgAdapter host, ZoneMsg zoneMsg) {
		this.host = host;
		this.zoneMsg = zoneMsg;
	}

	@Override
	public boolean onLongClick(View v) {
		// The menu holds only the copy label, so MsgCopyListener acts on position 0 alone.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this.host.activity, R.layout.simple_list_item_2,
				new CharSequence[] { host.copyLabel });

		// This is a dark, cancelable list dialog at 40 percent of screen width, for example 432
		// pixels on a 1080-pixel screen.
		DialogModel dialog = DialogBuilder.newBuilder(host.activity).setDesign(Design.HOLO_DARK)
				.setCancelable(true)
				.setContent(new ListDialogBuilder(host.activity).setBackground(new ColorDrawable(host.activity.getResources().getColor(R.color.zone_msg_back)))
						.setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
						.setOnItemClickListener(new MsgCopyListener(MsgLongClickListener.this))
						.setAdapter(adapter)).build();
		dialog.setCanceledOnTouchOutside(true);
		if (dialog != null) {
			dialog.show(host.fragmentManager, "");
		}

		// Returning false leaves the long press unconsumed, so a click listener on the same view
		// may also run on release.
		return false;
	}

}
