/*
 * On long press of a message, shows a cancelable dark list dialog with a single entry. Taps on it
 * go to CopyItemListener, which reads this listener's msg.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class MomentsLongClickListener implements View.OnLongClickListener {
    final ZoneMsgAdapter adapter;
    final ZoneMsg msg;

    MomentsLongClickListener(ZoneMsgAdapter adapter, ZoneMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        // With one entry, CopyItemListener can only receive index 0.
        CharSequence[] items = new CharSequence[]{
                ZoneMsgAdapter.DELETE_REPLY_TITLE
        };
        ArrayAdapter<CharSequence> baseAdapter = new ArrayAdapter<>(adapter.activity,
                R.layout.commondialog_list_item, items);
        // The list height is capped at 40% of the screen height; for example, a 1920-pixel-tall
        // screen gives round(768.0) = 768 pixels.
        DialogModel borderedDialog = DialogBuilder.newBuilder(adapter.activity).setDesign(Design.HOLO_DARK)
                .setCancelable(true)
                .setContent(new ListDialogBuilder(adapter.activity)
                            .setSelector(new ColorDrawable(adapter.activity.getResources()
                                    .getColor(R.color.list_selector_dark)))
                            .setMaxHeight(Math.round(0.4f * ScreenUtil.getScreenHeight()))
                        .setOnItemClickListener(new CopyItemListener(this))
                        .setAdapter(baseAdapter))
                .build();
        borderedDialog.setCancelable(true);

        if (borderedDialog != null) {
            borderedDialog.show(adapter.fragmentManager, "");
        }
        // Returning false reports the long click as not consumed, so the view's normal click
        // handling may still follow on release.
        return false;
    }
}
