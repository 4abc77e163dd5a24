/*
 * Builds the outgoing-side bubble row from chatting_item_to_bubble, with true passed to both the
 * holder init and bindBubble. Unlike the incoming bubble it does not call bindMsgState. Its
 * long-press menu, again only for type-four messages, holds just the delete entry.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;

import java.util.List;

final class SelfBubbleItem extends ChattingItem {

    /**
     * The context argument is dropped; only the type is passed up.
     */
    public SelfBubbleItem(int type, Context context) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        // Reuse requires the recycled view's holder to have been built for this view type.
        if (null == v || ((ChattingItemHolder) v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_to_bubble, null);
            v.setTag(new BubbleChattingHolder(type).init(v, true));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        BubbleChattingHolder.bindBubble((BubbleChattingHolder)holder, msgRecord, true, position, ui);
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        if (msgRecord.isMsgTypeFour()) {
            int position = ((ItemTag) v.getTag()).position;
            menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

}
