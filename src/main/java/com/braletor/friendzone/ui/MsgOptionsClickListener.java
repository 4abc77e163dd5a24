/*
 * Shows the adapter's options menu on click; MsgOptionsItemListener maps the picked entry to a
 * code for the host.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.util.ScreenUtil;

class MsgOptionsClickListener implements View.OnClickListener {
	
	final ZoneMsgAdapter owner;

	MsgOptionsClickListener(ZoneMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The entries come from ZoneMsgAdapter.options, and their order must match
		// MsgOptionsItemListener: index 0 sends 2000, index 1 sends 2002, and any further entries
		// do nothing.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				owner.activity, R.layout.simple_list_item_2, ZoneMsgAdapter.options);

		// This is the same dark list dialog as the other menus: cancelable, with a width of 40
		// percent of the screen.
		DialogModel dialog = DialogBuilder.newBuilder(owner.activity).setDesign(Design.HOLO_DARK)
				.setCancelable(true)
				.setContent(new ListDialogBuilder(owner.activity).setBackground(new ColorDrawable(owner.activity.getResources().getColor(R.color.zone_msg_back)))
						.setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
						.setOnItemClickListener(new MsgOptionsItemListener(MsgOptionsClickListener.this))
						.setAdapter(adapter)).build();
		
		dialog.setCanceledOnTouchOutside(true);

		if (dialog != null) {
			dialog.show(owner.fragmentManager, "");
		}

	}

}
