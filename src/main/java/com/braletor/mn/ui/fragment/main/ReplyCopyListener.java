/*
 * On a long press of another user's text reply, shows a small list dialog with a single "copy"
 * item; choosing it goes to ReplyCopyItemListener, which reads the reply held here.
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

class ReplyCopyListener implements View.OnLongClickListener {
    final Reply reply;
    final FindWantAdapter adapter;

    ReplyCopyListener(FindWantAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @SuppressWarnings("unchecked")
	@Override
	public boolean onLongClick(View v) {
        // The menu holds only copyLabel, so its single item is at index 0, which is the case
        // ReplyCopyItemListener handles.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.adapter.activity, R.layout.dialog_moments_item, new CharSequence[]{FindWantAdapter.copyLabel});
        // The list is 40% of the screen width (432 px on a 1080 px screen), on the deep gray
        // background, shown through the adapter's fragmentManager.
        DialogModel dialog = DialogBuilder.newBuilder(this.adapter.activity).setDesign(Design.HOLO_DARK).setCancelable(true).setContent(new ListDialogBuilder(this.adapter.activity).setBackground(new ColorDrawable(this.adapter.activity.getResources().getColor(R.color.Mini_gray_deep))).setWidth(Math.round(((float) ScreenUtil.getScreenWidth()) * 0.4f)).setOnItemClickListener(new ReplyCopyItemListener(this)).setAdapter(arrayAdapter)).build();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            dialog.show(this.adapter.fragmentManager, "");
        }
        // Returns true, so the long press is consumed and the reply's click listener does not fire
        // on release.
        return true;
    }
}
