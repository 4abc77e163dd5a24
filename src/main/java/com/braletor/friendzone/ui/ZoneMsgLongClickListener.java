/*
 * On a long press of a zone message, shows a dark Holo list dialog with a single copy option. The
 * choice goes to ZoneMsgDeleteOptionListener, which reads msg back through this listener.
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

class ZoneMsgLongClickListener implements View.OnLongClickListener {
    ZoneMsgLongClickListener(UserZoneMsgAdapter holder, ZoneMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        // The adapter has one item, so position 0 in the item listener is the copy entry.
        ArrayAdapter<CharSequence> optionAdapter =
                new ArrayAdapter<CharSequence>(holder.activity,
                        R.layout.custom_list_item, new CharSequence[]{UserZoneMsgAdapter.COPY_LABEL});

        // The dialog width is 40% of the screen; for example, a 1080-pixel-wide screen gives
        // Math.round(0.4f * 1080) = 432. Touching outside cancels the dialog, and the background
        // comes from a color resource.
        final DialogModel dialogBuilder =
                DialogBuilder.newBuilder(holder.activity).setDesign(Design.HOLO_DARK)
                        .setCanceledOnTouchOutside(true)
                        .setContent(new ListDialogBuilder(holder.activity)
                                .setBackground(new ColorDrawable(holder.activity.getResources()
                                        .getColor(R.color.carlife_background_color)))
                                .setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
                                .setOnItemClickListener(new ZoneMsgDeleteOptionListener(this))
                                .setAdapter(optionAdapter)).build();
        dialogBuilder.setCancelable(true);
        if (dialogBuilder != null) {
            // Shown through the adapter's fragment manager with an empty tag.
            dialogBuilder.show(holder.fragmentManager, "");
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    final UserZoneMsgAdapter holder;
    final ZoneMsg msg;
}
