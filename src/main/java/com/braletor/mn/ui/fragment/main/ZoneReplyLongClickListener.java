/*
 * Builds a small list dialog on long press whose entries depend on who wrote the reply. The
 * listener keeps the reply, holder, row and parentId, so ZoneMsgMenuListener can reach them
 * through this object.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

/**
 * Long press on a reply under a zone row: copy, plus delete when the reply is the current user's.
 * ZoneMsgMenuListener acts on the picked entry.
 */
class ZoneReplyLongClickListener implements View.OnLongClickListener {
    final ZoneMsgAdapter adapter;
    final int senderId;
    final ZoneMsgReply reply;
    final ZoneMsgHolder holder;
    final int row;
    final int parentId;

    ZoneReplyLongClickListener(ZoneMsgAdapter adapter, int senderId, ZoneMsgReply reply, ZoneMsgHolder holder, int row, int parentId) {
        this.adapter = adapter;
        this.senderId = senderId;
        this.reply = reply;
        this.holder = holder;
        this.row = row;
        this.parentId = parentId;
    }

    @Override
    public boolean onLongClick(View v) {
        // Copy is first in both arrays, so index 0 means copy either way. Index 1 exists only when
        // senderId equals the current user's id.
        CharSequence[] items = senderId == MiniApplication.getCurrentUser().getUserId()
                ? new CharSequence[]{FindWantAdapter.copyLabel, FindWantAdapter.deleteLabel}
                : new CharSequence[]{FindWantAdapter.copyLabel};
        ArrayAdapter<CharSequence> itemAdapter = new ArrayAdapter<CharSequence>(adapter.activity, R.layout.dialog_moments_item, items);
        // The dialog is 40% of the screen width rounded to whole pixels; for example, a 1080 px
        // screen gives 432 px. It uses the holo dark design and can be cancelled.
        DialogModel dialog = DialogBuilder.newBuilder(adapter.activity).setDesign(Design.HOLO_DARK).setCancelable(true)
                .setContent(new ListDialogBuilder(adapter.activity)
                        .setBackground(new ColorDrawable(adapter.activity.getResources().getColor(R.color.Mini_gray_deep)))
                        .setWidth(Math.round(ScreenUtil.getScreenWidth() * 0.4f))
                        .setOnItemClickListener(new ZoneMsgMenuListener(this))
                        .setAdapter(itemAdapter))
                .build();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show(adapter.fragmentManager, "");
        // Returning true consumes the long press, so the view's plain click listener does not also
        // fire for it.
        return true;
    }
}
