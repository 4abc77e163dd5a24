/*
 * Opens a cancelable dark-styled list dialog when a delete row is tapped. The dialog offers the
 * adapter's two DELETE_OPTIONS labels. The chosen row index goes to DeleteDialogItemListener,
 * which turns it into a code for the adapter's action listener.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

class DeleteClickListener implements View.OnClickListener {

    /**
     * Supplies the activity, fragment manager and action listener that both the dialog and its
     * item listener read.
     */
    final ZoneMsgAdapter adapter;

    DeleteClickListener(ZoneMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ArrayAdapter<CharSequence> deleteArrayAdapter = new ArrayAdapter<CharSequence>(adapter.activity, R.layout.item_dialog_list, ZoneMsgAdapter.DELETE_OPTIONS);
        // The list is 40% of the screen width, rounded; for example, a 1080-pixel-wide screen
        // gives Math.round(1080 * 0.4f) = 432 pixels. Each click builds a new adapter, dialog and
        // item listener, so nothing is shared between two dialogs.
        DialogBuilder deleteDialogB = DialogBuilder.newBuilder(adapter.activity).setDesign(Design.HOLO_DARK).setCancelable(true).setContent(new ListDialogBuilder(adapter.activity).setBackground(new ColorDrawable(adapter.activity.getResources().getColor(R.color.darkgray))).setWidth(Math.round(ScreenUtil.getScreenWidth() * 0.4f)).setOnItemClickListener(new DeleteDialogItemListener(this)).setAdapter(deleteArrayAdapter));

        DialogModel dialog = deleteDialogB.build();
        dialog.setAutoDismiss(true);
        if (dialog != null) {
            // The dialog is attached through the adapter's fragment manager with an empty tag.
            dialog.show(adapter.fragmentManager, "");
        }

    }
}
