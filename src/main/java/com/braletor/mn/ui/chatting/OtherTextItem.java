/*
 * Renders a text message row from chatting_item_from_text. The avatar slot shows the signed-in
 * user's avatar from MiniApplication, the message text goes through emoji parsing, and click and
 * long-click on the text go to the adapter's shared listeners. Each view carries an ItemTag so
 * those listeners can find the record and position. The long-press menu is built only for
 * type-zero messages, with share, delete and, for status 5, the failed-status entry.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

class OtherTextItem extends ChattingItem {
    /**
     * Used for the Picasso avatar load; when null, the application context from AppContext is used
     * instead.
     */
    private Context context;

    public OtherTextItem(int type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        if (null == v || ((ChattingItemHolder) v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_from_text, null);
            v.setTag(new TextChattingHolder(type).init(v, false));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        TextChattingHolder txtHolder = (TextChattingHolder) holder;
        //register user
        txtHolder.avatar.setVisibility(View.VISIBLE);

        if (!StringUtil.isEmpty(MiniApplication.getCurrentUser().getAvatar())) {
            // Loads the current user's avatar, scaled to 180 by 180 pixels; tagging the request
            // with this item lets its loads be paused or cancelled together through Picasso's tag
            // calls.
            Picasso.with(context != null ?
                    context : AppContext.getContext()).load(MiniApplication.getCurrentUser().getAvatar())
                    .tag(this)
                    .resize(180, 180)
                    .into(txtHolder.avatar);
        }

        //set the register user avatar
        txtHolder.avatar.setTag(new ItemTag(msgRecord, MiniApplication.getCurrentUser().getUserId(), 1));
        txtHolder.avatar.setOnClickListener(ui.adapter.clickListener);

        CharSequence content = EmojiTextUtil.parseEmoji(AppContext.getContext(), msgRecord.getMsgInfo(),
                (int) txtHolder.contentText.getTextSize(), false);
        txtHolder.contentText.setText(content);
        // -1 is the int color 0xFFFFFFFF, which is opaque white.
        txtHolder.contentText.setTextColor(-1);

        // set status
        if (msgRecord.getStatus() >= 2) {
            // Status 2 or higher hides the status icon; 0, 1 and any negative value show it.
            txtHolder.statusIcon.setVisibility(View.GONE);
        } else {
            txtHolder.statusIcon.setVisibility(View.VISIBLE);
        }

        // The text view's tag carries the record, position and sender id for the adapter's click
        // and long-click listeners; populateContextMenu reads the position back from it.
        txtHolder.contentText.setTag(new ItemTag(msgRecord, false, position, null, msgRecord.getSenderId(), 0));
        txtHolder.contentText.setOnClickListener(ui.adapter.clickListener);
        txtHolder.contentText.setOnLongClickListener(ui.adapter.longClickListener);

        // State binding runs last, after the text, tags and listeners are in place.
        bindMsgState(position, txtHolder, msgRecord, ui.adapter.clickListener);
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        if (msgRecord.isMsgTypeZero()) {
            int position = ((ItemTag) v.getTag()).position;
            if (msgRecord.isMsgTypeZero()) {
                menuList.add(createMenuItem(position, 2, 0, v.getContext().getString(R.string.chatting_long_click_menu_share_title)));
            }
            menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));

            if (msgRecord.getStatus() == 5) {
                menuList.add(createMenuItem(position, 3, 0, v.getContext().getString(R.string.msg_status_fail)));
            }
        }
        return true;
    }
}
