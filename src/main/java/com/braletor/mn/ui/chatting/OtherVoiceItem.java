/*
 * Supplies the voice-message row for the chat list. createView inflates or reuses the row with a
 * VoiceChattingHolder. bindView sets the avatar tag and click listener, loads the avatar image,
 * then hands the shared bubble work to VoiceChattingHolder.bindCommonVoice. populateContextMenu
 * builds nothing while MiniCore is disabled.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Voice row from chatting_item_from_voice, with fromVoice true. The avatar shows the app user,
 * and message state is bound last.
 */
final class OtherVoiceItem extends ChattingItem {
    private Context context;

    public OtherVoiceItem(int type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        if (null == v || ((ChattingItemHolder)v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_from_voice, null);
            // showTime is inherited from ChattingItem and is read only when a new holder is built,
            // so a reused view keeps the value from its first inflation.
            v.setTag(new VoiceChattingHolder(type).init(v, false, showTime));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        VoiceChattingHolder voiceHolder = (VoiceChattingHolder)holder;

        // set avatar

        voiceHolder.avatar.setVisibility(View.VISIBLE);

        voiceHolder.avatar.setTag(new ItemTag(msgRecord, MiniApplication.getCurrentUser().getUserId(), 1));
        voiceHolder.avatar.setOnClickListener(ui.adapter.clickListener);

        if (!StringUtil.isEmpty(MiniApplication.getCurrentUser().getAvatar())) {
            Picasso.with(AppContext.getContext()).load(MiniApplication.getCurrentUser().getAvatar())
                    .tag(this)
                    .resize(180, 180)
                    .into(voiceHolder.avatar);
        }

        // The bubble is marked as not from a group before the shared voice binding runs.
        voiceHolder.voiceBubble.setFromGroup(false);

        VoiceChattingHolder.bindCommonVoice(voiceHolder, msgRecord, position, ui);

        bindMsgState(position, voiceHolder, msgRecord, ui.adapter.clickListener);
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
        // requireInstance gives the MiniCore; when it is not enabled the menu stays empty but true
        // is still returned.
        final MiniCore core = MiniCore.requireInstance();
        if (core.isEnabled()) {
            int position = ((ItemTag) v.getTag()).position;

            VoiceContent info = new VoiceContent(msgRecord.getMsgInfo());
            // Parses the stored message info into a VoiceContent to read its length. Delete is
            // left out for a received record (isSend 0) whose voice length is 0, and for a sent
            // record (isSend 1) still at status 1. For example, isSend 1 with status 5 gets delete
            // plus the failed-status entry.
            if (!(info.getVoiceLength() == 0L && msgRecord.getIsSend() == 0)
                    && !(msgRecord.getStatus() == 1 && msgRecord.getIsSend() == 1)) {
                menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));
            }

            if (msgRecord.getStatus() == 5) {
                menuList.add(createMenuItem(position, 3, 0, v.getContext().getString(R.string.msg_status_fail)));
            }
        }
        return true;
    }

}
