/*
 * Opens a floating list menu for a long-pressed chat row, using the DialogBuilder, item binder and
 * item listener that the screen passes in.
 */
package com.braletor.mn.ui.chatting;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.util.ScreenUtil;

import java.util.ArrayList;

class ChattingItemLongClickListener implements View.OnLongClickListener {
    private FragmentManager fragmentManager;
    private ChattingUI chattingUI;
    private DialogBuilder menuModel;
    private ItemViewBinder<MenuItemT> menuItems;
    private DialogItemListener<MenuItemT> menuListener;

    public ChattingItemLongClickListener(DialogBuilder menuModel, ChattingUI chattingUI, FragmentManager fragmentManager, ItemViewBinder<MenuItemT> menuItems, DialogItemListener<MenuItemT> menuListener) {
        this.fragmentManager = fragmentManager;
        this.chattingUI = chattingUI;
        this.menuModel = menuModel;
        this.menuItems = menuItems;
        this.menuListener = menuListener;
    }

    public boolean onLongClick(View view) {
        // Header rows (tag type 1), and any press when no menu builder is set, consume the long
        // press without showing anything. Returning true also keeps the row's click from firing
        // afterwards.
        if ((view.getTag() instanceof ItemTag) && ((ItemTag) view.getTag()).type == 1 || menuModel == null) {
            return true;
        }
        // The menu width is 40% of the screen width, rounded; for example, 1080 px gives 432. The
        // adapter starts with an empty list and receives menuItems plus the pressed view.
        DialogModel dialogBuilder = menuModel.setContent(new ListDialogBuilder(this.chattingUI).setBackground(new ColorDrawable(AppContext.getContext().getResources().getColor(R.color.chat_choice_popup_mask))).setWidth(Math.round(ScreenUtil.getScreenWidth() * 0.4f)).setOnItemClickListener(this.menuListener).setAdapter(new TextArrayAdapter(this.chattingUI, R.layout.item_chatting_text_menu, new ArrayList(), this.menuItems, view))).build();
        dialogBuilder.setCancelable(true);
        dialogBuilder.show(this.fragmentManager);
        return true;
    }
}
