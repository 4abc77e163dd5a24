/*
 * For the current user's deletable replies, a long press opens a dark list dialog offering copy
 * and delete, sized to 40% of the screen. ReplyCopyDeleteMenuListener acts on the choice, using
 * this listener's reply and row position.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.Reply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class ReplyMenuLongClickListener implements View.OnLongClickListener {

    final ReplyAdapter adapter;
    final Reply reply;
    /**
     * Row index at bind time; on a successful delete the callback removes replies at this index.
     */
    final int position;

    ReplyMenuLongClickListener(ReplyAdapter adapter, Reply reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Item order must match ReplyCopyDeleteMenuListener: 0 is copy, 1 is delete.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this.adapter.activity,
                R.layout.common__dialog_item,
                new CharSequence[] {
                        ReplyAdapter.copyLabel,
                        ReplyAdapter.deleteLabel});

        DialogModel builder = DialogBuilder.newBuilder(this.adapter.activity)
                .setDesign(Design.HOLO_DARK)
                .setCanceledOnTouchOutside(true)
                .setContent(new ListDialogBuilder(this.adapter.activity)
                        .setSelector(new ColorDrawable(this.adapter.activity.getResources().getColor(R.color.common__dialog_item_pressed_color)))
                        .setWidth(Math.round(0.40f * ScreenUtil.getScreenWidth()))
                        .setOnItemClickListener(new ReplyCopyDeleteMenuListener(this))
                        .setAdapter(adapter)
                ).build();
        builder.setCancelable(true);
        if (builder != null) builder.show(this.adapter.fragmentManager, "");
        // Returning false leaves the long press unconsumed; ReplyAdapter clears the click listener
        // on rows that get this listener, so the release starts no reply action.
        return false;
    }
}
