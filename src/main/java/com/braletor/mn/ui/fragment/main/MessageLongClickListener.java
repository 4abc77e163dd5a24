/*
 * On a long press, shows a cancelable dark list dialog with a single copy entry. Choosing that
 * entry hands control to CopyItemSelectListener, which reads this listener's text field and copies
 * it.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class MessageLongClickListener implements View.OnLongClickListener {

    final FindWantAdapter adapter;
    final String text;

    MessageLongClickListener(FindWantAdapter adapter, String text) {

        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {

        // The entries array holds only copyLabel, so the only position the dialog can report is 0,
        // which is the one CopyItemSelectListener handles.
        ArrayAdapter<CharSequence> dialogListAdapter = new ArrayAdapter<CharSequence>(
                adapter.activity, 2130903144, new CharSequence[]{FindWantAdapter.copyLabel});
        // The dialog width is 40% of the screen width, rounded. On a 1080-pixel screen that gives
        // 0.4 × 1080 = 432.
        DialogModel dialog = DialogBuilder.newBuilder(adapter.activity)
                .setDesign(Design.HOLO_DARK)
                .setCancelable(true)
                .setContent(new ListDialogBuilder(adapter.activity)
                        .setBackground(new ColorDrawable(adapter.activity.getResources().getColor(2131427522)))
                        .setWidth(Math.round(0.4f * ScreenUtil.getScreenWidth()))
                        .setOnItemClickListener(new CopyItemSelectListener(this))
                        .setAdapter(dialogListAdapter))
                .build();

        dialog.setCancelable(true);
        if (dialog != null) {
            dialog.show(adapter.fragmentManager, "");
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
