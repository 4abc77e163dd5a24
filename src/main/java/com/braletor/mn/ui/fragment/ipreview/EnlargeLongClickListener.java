/*
 * On a long press, builds a dark, cancelable list dialog whose only entry is the save option from
 * EnlargeFragment, and shows it through the fragment's fragment manager. The chosen entry goes to
 * SaveImageItemListener, which reaches the fragment's image path back through this listener's
 * field.
 */
package com.braletor.mn.ui.fragment.ipreview;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ScreenUtil;

/**
 * 长按监听器(保存到手机)
 */
class EnlargeLongClickListener implements View.OnLongClickListener {

    final EnlargeFragment fragment;

    EnlargeLongClickListener(EnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {

        ArrayAdapter adapter = new ArrayAdapter(AppContext.getContext(), R.layout.dialog_menu_row, EnlargeFragment.saveOptions);
        // The list is 40 percent of the screen width, so a 1080-pixel-wide screen gives 432
        // pixels. Its divider is a transparent color.
        DialogBuilder builder = DialogBuilder.newBuilder(AppContext.getContext()).setDesign(Design.HOLO_DARK).setCancelable(true).setContent(new ListDialogBuilder(AppContext.getContext()).setDivider(new ColorDrawable(AppContext.getContext().getResources().getColor(R.color.transparent))).setWidth(Math.round(0.4F * ScreenUtil.getScreenWidth())).setOnItemClickListener(new SaveImageItemListener(this)).setAdapter(adapter));

        DialogModel dialogModel = builder.build();
        // Auto-dismiss closes the dialog by itself once an entry is chosen.
        dialogModel.setAutoDismiss(true);
        if (dialogModel != null) {
            dialogModel.show(fragment.getFragmentManager(), "");
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

}
