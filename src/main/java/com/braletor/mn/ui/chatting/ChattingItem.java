/*
 * Defines the shared contract for chat-list row kinds: a subclass inflates or reuses a row in
 * createView, fills it from a MsgDbRecord in bindView, and answers clicks and context menus.
 * Helpers here build menu entries and set up the send-status icon on outgoing messages. They tag
 * views so that the adapter's shared click listener can tell which message and position was
 * tapped.
 */
package com.braletor.mn.ui.chatting;

import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.util.Logger;

import java.util.List;

/**
 * Base for one message kind in the chat list. type lets a recycled row of a different kind be
 * rebuilt instead of reused.
 */
public abstract class ChattingItem {
    public boolean showTime;
    protected final int type;

    public ChattingItem(int type) {
        this.type = type;
    }

    public int getViewType() {
        return this.type;
    }

    /**
     * Fills in the four attributes of a new menu entry. ImageChattingItem passes the row position
     * as the group id.
     */
    public static MenuItemT createMenuItem(int group, int id, int order, String title) {
        MenuItemT item = new MenuItemT();
        item.setGroupId(group);
        item.setItemId(id);
        item.setOrder(order);
        item.setTitle(title);
        return item;
    }

    /**
     * Only messages whose getIsSend() is 1 are handled; for any other message the icon's tag,
     * listener and visibility are not touched here. The tag carries the message, position, sender
     * and the number 5 for the listener given here to read.
     */
    protected void bindMsgState(int position, ChattingItemHolder holder, MsgDbRecord msg, ChattingItemClickListener listener) {
        if (msg.getIsSend() == 1) {
            holder.statusIcon.setTag(new ItemTag(msg, false, position, msg.getSenderNickname(), msg.getSenderId(), 5));
            holder.statusIcon.setOnClickListener(listener);
            int resId = getMsgStateResId(msg.getStatus());
            // -1 means no icon, so it is hidden.
            if (resId != -1) {
                holder.statusIcon.setImageResource(resId);
                holder.statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter's single click listener serves every row and tells the targets apart by the tag
     * set here, so tag and listener go on the same view.
     */
    protected void bindClickTag(ChattingUI ui, View view, Object tag) {
        view.setTag(tag);
        view.setOnClickListener(ui.adapter.clickListener);
    }

    /**
     * Only state 5 maps to a drawable. States 1 to 4 return -1 without logging, and any other
     * value also returns -1 but is logged.
     */
    protected int getMsgStateResId(int state) {
        int resId = -1;
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                resId = 2130838368;
                break;
            default:
                Logger.info("MiniMsg.ChattingItem", "getMsgStateResId: not found this state");
                break;
        }
        return resId;
    }

    public abstract View createView(LayoutInflater layoutInflater, View view);

    public abstract void bindView(ChattingItemHolder chattingItemHolder, int position, ChattingUI chattingUI, MsgDbRecord msgDbRecord);

    public abstract boolean onItemClick(View view, ChattingUI chattingUI, MsgDbRecord msgDbRecord);

    public abstract boolean onMenuItemClick(MenuItemT menuItemT, ChattingUI chattingUI, MsgDbRecord msgDbRecord);

    public abstract boolean populateContextMenu(List<MenuItemT> list, View view, MsgDbRecord msgDbRecord);
}
