/*
 * Renders a text message row from chatting_item_to_text, with true passed to the holder's init.
 * bindView hides the placeholder view, loads the sender's avatar from the record or falls back to
 * the default avatar, parses emoji into the text, and wires the adapter's click and long-click
 * listeners through ItemTag values. No message-state binding is done, and the long-press menu for
 * type-zero messages holds share and delete only.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

class SelfTextItem extends ChattingItem {

    private Context context;

    public SelfTextItem(int type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        if (null == v || ((ChattingItemHolder) v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_to_text, null);
            v.setTag(new TextChattingHolder(type).init(v, true));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {

        final TextChattingHolder textholder = (TextChattingHolder) holder;

        // placeholderView is hidden on every bind, so a recycled row never shows it.
        textholder.placeholderView.setVisibility(View.GONE);

        // set avatar
        textholder.avatar.setVisibility(View.VISIBLE);

        // With no sender avatar, a recycled view goes back to the default avatar.
        if (!StringUtil.isEmpty(msgRecord.getSenderAvatar())) {

            Picasso.with(AppContext.getContext())
                    .load(msgRecord.getSenderAvatar())
                    .tag(this)
                    .resize(180, 180)
                    .into(textholder.avatar);
        } else {
            // Cancelling first stops a load still pending from an earlier binding of this view
            // from later replacing the default image.
            Picasso.with(AppContext.getContext()).cancelRequest(textholder.avatar);
            textholder.avatar.setImageResource(R.drawable.default_avatar);
        }

        // The avatar tag holds the sender id with 1, while the text view's tag below uses the
        // longer form with position and 0.
        textholder.avatar.setTag(new ItemTag(msgRecord, msgRecord.getSenderId(), 1));
        textholder.avatar.setOnClickListener(ui.adapter.clickListener);
        // show text message
        CharSequence content = EmojiTextUtil.parseEmoji(AppContext.getContext(), msgRecord.getMsgInfo(), (int) textholder.contentText.getTextSize(), false);
        textholder.contentText.setText(content);
        // Text color comes from the text_color resource rather than the white used on the incoming
        // text row.
        textholder.contentText.setTextColor(ResourceUtil.getColor(R.color.text_color));
        textholder.contentText.setTag(new ItemTag(msgRecord, false, position, null, msgRecord.getSenderId(), 0));
        textholder.contentText.setOnClickListener(ui.adapter.clickListener);
        textholder.contentText.setOnLongClickListener(ui.adapter.longClickListener);
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        if (msgRecord.isMsgTypeZero()) {
            ItemTag tag = (ItemTag) v.getTag();
            // The position is read from the ItemTag that bindView set on the text view.
            int position = tag.position;

            if (msgRecord.isMsgTypeZero()) {
                menuList.add(createMenuItem(position, 2, 0, v.getContext().getString(R.string.chatting_long_click_menu_share_title)));
            }

            menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

}
