/*
 * Long-press handler on the memo text. It builds a dark holo list dialog holding a single copy
 * entry, cancelable by touching outside, and shows it through the activity's support
 * FragmentManager. Picking the entry goes to SeekYouInfoMemoCopyListener, which reaches the memo
 * through this listener's owner.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class SeekYouInfoMemoLongClickListener implements View.OnLongClickListener {

	final SeekYouInfoLoadCallback owner;

	SeekYouInfoMemoLongClickListener(SeekYouInfoLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {

		// One label means the copy item sits at position 0, the position the copy listener acts
		// on.
		ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(
				owner.activity.context, R.layout.dialog_context_item,
				new CharSequence[]{ReplyAdapter.copyLabel});

		DialogModel commentDialog = DialogBuilder.newBuilder(owner.activity.context)
				.setDesign(Design.HOLO_DARK)
				.setCanceledOnTouchOutside(true)
				.setContent(new ListDialogBuilder(owner.activity.context)
						.setDivider(new ColorDrawable(owner.activity.context.getResources().getColor(R.color.transparent)))
						.setMaxHeight(Math.round(ScreenUtil.getScreenHeight() * 0.4f))
						.setOnItemClickListener(new SeekYouInfoMemoCopyListener(this))
						.setAdapter(arrayAdapter))
				.build();
		commentDialog.setCancelable(true);
		if (commentDialog != null) {
			commentDialog.show(owner.activity.getSupportFragmentManager(), "");
		}
		// Returning false leaves the long click unconsumed, so the view may still run its own
		// long-click handling.
		return false;
	}
}
