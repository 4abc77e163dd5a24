/*
 * On a long press of the current user's own reply, builds a menu from the reply's type and its
 * getShowDelete() flag, and shows it as a list dialog whose choices ReplyMenuListener handles. It
 * keeps the feed position, the reply's index and the reply id that a delete request needs.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.Reply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.util.ScreenUtil;

class ReplyLongClickListener implements View.OnLongClickListener {
    final Reply reply;
    final int position;
    final int replyPosition;
    final FindWantAdapter adapter;
    final int replyId;

    ReplyLongClickListener(FindWantAdapter adapter, Reply reply, int position, int replyPosition, int replyId) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
        this.replyPosition = replyPosition;
        this.replyId = replyId;
    }

    @SuppressWarnings("unchecked")
	@Override
	public boolean onLongClick(View v) {
        // A voice reply (type 2) without getShowDelete() gets no menu; getView attaches this
        // listener only to replies of type 0 or 2.
        if (this.reply.getMsgType() != 2 || this.reply.getShowDelete()) {
            CharSequence[] charSequenceArr;
            // A text reply gets "copy", plus "delete" when getShowDelete() is true; the remaining
            // case, a voice reply that may be deleted, gets only "delete". This order must match
            // the indices in ReplyMenuListener.
            if (this.reply.getMsgType() == 0 && !this.reply.getShowDelete()) {
                charSequenceArr = new CharSequence[]{FindWantAdapter.copyLabel};
            } else if (this.reply.getMsgType() == 0 && this.reply.getShowDelete()) {
                charSequenceArr = new CharSequence[]{FindWantAdapter.copyLabel, FindWantAdapter.deleteLabel};
            } else {
                charSequenceArr = new CharSequence[]{FindWantAdapter.deleteLabel};
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.adapter.activity, R.layout.dialog_moments_item, charSequenceArr);
            DialogModel dialog = DialogBuilder.newBuilder(this.adapter.activity).setDesign(Design.HOLO_DARK).setCancelable(true).setContent(new ListDialogBuilder(this.adapter.activity).setBackground(new ColorDrawable(this.adapter.activity.getResources().getColor(R.color.Mini_gray_deep))).setWidth(Math.round(((float) ScreenUtil.getScreenWidth()) * 0.4f)).setOnItemClickListener(new ReplyMenuListener(this)).setAdapter(arrayAdapter)).build();
            dialog.setCanceledOnTouchOutside(true);
            if (dialog != null) {
                dialog.show(this.adapter.fragmentManager, "");
            }
            // Both paths return false, whether or not a dialog was shown.
            return false;
        }
        return false;
    }
}
