/*
 * Turns a pick in the options menu into a call to the host's onReplyCountChanged: position 0
 * passes 2000, position 1 passes 2002, and any other position is ignored.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;

class MsgOptionsItemListener implements DialogItemListener<CharSequence> {
	private final MsgOptionsClickListener holder;

	MsgOptionsItemListener(MsgOptionsClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(CharSequence item, int position) {
		switch (position) {
		case 0:
			holder.owner.host
					.onReplyCountChanged(2000);
			break;
		case 1:
			holder.owner.host
					.onReplyCountChanged(2002);
			break;
		default:
			break;
		}
	}
}
