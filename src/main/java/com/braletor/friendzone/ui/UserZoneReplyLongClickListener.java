/*
 * On a long press on a reply, shows a cancelable dark list dialog of actions, 40% of the screen
 * width, whose picks go to UserZoneReplyMenuListener. That listener reads this object's fields
 * back: reply for the text to copy, and position, the holder's msgId, replyIndex and replyId to
 * build and send the delete request.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class UserZoneReplyLongClickListener implements View.OnLongClickListener {
    final UserZoneMsgAdapter adapter;
    /**
     * Compared with the current user's id to decide whether Delete is offered.
     */
    final int senderId;

    final ZoneMsgReply reply;
    final ZoneMsgTextViewHolder holder;
    /**
     * Index of the reply inside the message's reply list; the delete callback removes the entry at
     * this index on success.
     */
    final int replyIndex;
    final int replyId;
    final int position;

    UserZoneReplyLongClickListener(UserZoneMsgAdapter userZoneMsgAdapter, int senderId, ZoneMsgReply reply, ZoneMsgTextViewHolder zoneMsgTextViewHolder, int replyIndex, int replyId, int position) {
        this.adapter = userZoneMsgAdapter;
        this.senderId = senderId;
        this.reply = reply;
        this.holder = zoneMsgTextViewHolder;
        this.replyIndex = replyIndex;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        CharSequence[] menus;
        // Copy is always item 0. Delete appears as item 1 only for the current user's replies with
        // showDelete set. UserZoneReplyMenuListener relies on this order.
        if (senderId != MiniApplication.getCurrentUser().getUserId()) {
            menus = new CharSequence[]{UserZoneMsgAdapter.COPY_LABEL};
        } else if (!reply.getShowDelete()) {
            menus = new CharSequence[]{UserZoneMsgAdapter.COPY_LABEL};
        } else {
            menus = new CharSequence[]{UserZoneMsgAdapter.COPY_LABEL,
                    UserZoneMsgAdapter.DELETE_LABEL};
        }
        // This local adapter hides the field of the same name, so this.adapter is used below to
        // reach the message adapter.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this.adapter.activity,
                2130903144, menus);
        // Width example: a screen 1080 pixels wide gives round(432.0) = 432.
        DialogModel builder = DialogBuilder.newBuilder(this.adapter.activity)
                .setDesign(Design.HOLO_DARK).setCancelable(true)
                .setContent(new ListDialogBuilder(this.adapter.activity)
                        .setBackground(new ColorDrawable(this.adapter.activity.getResources().getColor(2131427522)))
                        .setWidth(Math.round(ScreenUtil.getScreenWidth() * 0.4f))
                        .setOnItemClickListener(new UserZoneReplyMenuListener(this)).setAdapter(adapter)).build();
        builder.setAutoDismiss(true);
        if (builder != null) {
            // The dialog is shown through the message adapter's fragment manager with an empty
            // tag.
            builder.show(this.adapter.fragmentManager, "");
        }
        // Returning true consumes the long press, so the reply's click listener does not
        // fire when the finger lifts.
        return true;
    }
}
