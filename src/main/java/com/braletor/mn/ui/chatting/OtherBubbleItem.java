/*
 * Builds and binds the incoming-side bubble row in the chat list. createView inflates
 * chatting_item_from_bubble or reuses a recycled view, and bindView fills it through
 * BubbleChattingHolder.bindBubble and then the shared message-state binding. populateContextMenu
 * offers actions only for records of message type four.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;

import java.util.List;

final class OtherBubbleItem extends ChattingItem {

    /**
     * The context argument is not kept; only the view type goes to ChattingItem.
     */
    public OtherBubbleItem(int type, Context context) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        // A recycled view is reused only when the holder in its tag was built for this same view
        // type; otherwise a fresh layout is inflated and its holder stored in the tag for later
        // binds.
        if (null == v || ((ChattingItemHolder) v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_from_bubble, null);
            v.setTag(new BubbleChattingHolder(type).init(v, false));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        BubbleChattingHolder.bindBubble((BubbleChattingHolder)holder, msgRecord, false, position, ui);
        bindMsgState(position, holder, msgRecord, ui.adapter.clickListener);
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        if (msgRecord.isMsgTypeFour()) {
            int position = ((ItemTag) v.getTag()).position;
            // Menu ids used across these items are 1 for delete, 2 for share and 3 for the
            // failed-status entry; the position comes from the ItemTag set on the long-pressed
            // view.
            menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));

            if (msgRecord.getStatus() == 5) {
                menuList.add(createMenuItem(position, 3, 0, v.getContext().getString(R.string.msg_status_fail)));
            }
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

}
