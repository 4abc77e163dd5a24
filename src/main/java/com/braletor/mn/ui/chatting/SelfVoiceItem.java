package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelvoice.VoiceMsgHelper;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Voice row from chatting_item_to_voice, with showTime passed to the holder. The avatar uses the
 * record's sender.
 */
final class SelfVoiceItem extends ChattingItem {
    private Context context;

    public SelfVoiceItem(int type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        if (null == v || ((ChattingItemHolder)v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_to_voice, null);
            v.setTag(new VoiceChattingHolder(type).init(v, true, showTime));
        }
        return v;
    }

    /**
     * Besides the avatar, this hides the unread dot while this message is playing or once it has
     * been read. It shows the transcript view only when serialInfo is non-empty.
     */
    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        VoiceChattingHolder voiceHolder = (VoiceChattingHolder)holder;
        voiceHolder.placeholderView.setVisibility(View.GONE);

        // set avatar
        voiceHolder.avatar.setVisibility(View.VISIBLE);

        // The bubble flags are set before bindCommonVoice runs.
        voiceHolder.voiceBubble.setFromVoice(true);
        voiceHolder.voiceBubble.setFromGroup(false);

        VoiceChattingHolder.bindCommonVoice(voiceHolder, msgRecord, position, ui);

        voiceHolder.avatar.setTag(new ItemTag(msgRecord, msgRecord.getSenderId(), 1));
        voiceHolder.avatar.setOnClickListener(ui.adapter.clickListener);

        // With no sender avatar, a recycled view goes back to the default avatar.
        if (!StringUtil.isEmpty(msgRecord.getSenderAvatar())) {
            Picasso.with(AppContext.getContext())
                    .load(msgRecord.getSenderAvatar())
                    .tag(this)
                    .resize(180, 180)
                    .into(voiceHolder.avatar);

        } else {
            Picasso.with(AppContext.getContext()).cancelRequest(voiceHolder.avatar);
            voiceHolder.avatar.setImageResource(R.drawable.default_avatar);
        }

        // unread status
        voiceHolder.unreadDot.setVisibility(ui.adapter.voicePlayer.getPlayingMsgId() == msgRecord.getMsgId()
                || VoiceMsgHelper.isRead(msgRecord)
                ? View.GONE : View.VISIBLE);

        String serial = msgRecord.getSerialInfo();
        if (serial != null && serial.length() != 0) {
            // The parsed tag becomes the transcript view's click tag.
            ItemTag tag = ItemTag.parseSerial(serial);

            voiceHolder.transcriptView.setVisibility(View.VISIBLE);
            bindClickTag(ui, voiceHolder.transcriptView, tag);
        } else {
            voiceHolder.transcriptView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    /**
     * Delete is hidden for a zero-duration voice with isSend 0 and for status 1 with isSend 1.
     * Unlike OtherVoiceItem, there is no msg_status_fail entry. Nothing is added while the core is
     * disabled, yet true is returned.
     */
    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        final MiniCore core = MiniCore.requireInstance();
        if (core.isEnabled()) {
            int position = ((ItemTag) v.getTag()).position;

            VoiceContent info = new VoiceContent(msgRecord.getMsgInfo());
            if (!(info.getVoiceLength() == 0L && msgRecord.getIsSend() == 0)
                    && !(msgRecord.getStatus() == 1 && msgRecord.getIsSend() == 1)) {
                menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));
            }
        }
        return true;
    }

}
