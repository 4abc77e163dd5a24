/*
 * For replies the current user cannot delete, a long press opens a dark single-item list dialog
 * offering copy. The tap goes to CopyMenuListener, which reads this listener's reply.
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

class ReplyCopyLongClickListener implements View.OnLongClickListener {

    final ReplyAdapter adapter;
    final Reply reply;

    ReplyCopyLongClickListener(ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View view) {
        // Each long press builds a new item adapter and a new dialog.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this.adapter.activity,
                R.layout.common__dialog_item, new CharSequence[] {ReplyAdapter.copyLabel});

        DialogModel builder = DialogBuilder.newBuilder(this.adapter.activity)
                .setDesign(Design.HOLO_DARK)
                .setCanceledOnTouchOutside(true)
                .setContent(new ListDialogBuilder(this.adapter.activity)
                        .setSelector(new ColorDrawable(this.adapter.activity.getResources().getColor(R.color.common__dialog_item_pressed_color)))
                        .setWidth(Math.round(0.40f * ScreenUtil.getScreenWidth()))
                        .setOnItemClickListener(new CopyMenuListener(this))
                        .setAdapter(adapter)
                ).build();
        builder.setCancelable(true);
        if (builder != null) builder.show(this.adapter.fragmentManager, "");
        // Returning true consumes the long press, so on release the row's click listener
        // does not fire.
        return true;
    }
}
