/*
 * Holds the views of one voice row in the chat list and binds a voice message record to them. init
 * looks the views up once and points the shared contentView at the bubble. bindCommonVoice then
 * fills the bubble for a record and position, and wires the adapter's shared click and long-click
 * listeners, which read the record back from the ItemTag.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.ImageView;

import com.braletor.mn.R;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.ui.widget.AnimImageView;
import com.braletor.mn.ui.widget.CircleImageView;

/**
 * Views of a voice row. isFrom is true for the rows of received messages.
 */
class VoiceChattingHolder extends ChattingItemHolder {
    View placeholderView;
    AnimImageView voiceBubble;
    View unreadDot;
    View transcriptView;

    VoiceChattingHolder(int viewType) {
        super(viewType);
    }

    VoiceChattingHolder init(View view, boolean isFrom, boolean showTime) {
        avatar = (CircleImageView) view.findViewById(R.id.chatting_avatar_iv);
        statusIcon = (ImageView) view.findViewById(R.id.chatting_state_iv);
        placeholderView = view.findViewById(R.id.chatting_placeholder);
        voiceBubble = (AnimImageView) view.findViewById(R.id.chatting_content_itv);
        unreadDot = view.findViewById(R.id.chatting_voice_unread);
        transcriptView = view.findViewById(R.id.chatting_voice_transcript);
        // The bubble doubles as this row's contentView, so holder code that works on contentView
        // acts on the bubble.
        contentView = voiceBubble;
        return this;
    }

    /**
     * Length in seconds on the bubble, which plays (animated while this message plays) on a tap
     * and opens the menu on a long press.
     */
    static void bindCommonVoice(VoiceChattingHolder holder, MsgDbRecord record, int position, ChattingUI ui) {
        // The stored length is divided by 1000 and truncated, so 2900 gives 2 and the bubble reads
        // 2".
        long seconds = new VoiceContent(record.getMsgInfo()).getVoiceLength() / 1000L;
        holder.voiceBubble.setText(seconds + "\"");
        holder.voiceBubble.setFromVoice(true);
        holder.voiceBubble.setType(1);
        // Rows are reused, so the animation is set both ways: only the row of the message the
        // player reports as playing animates.
        if (ui.adapter.voicePlayer.getPlayingMsgId() == record.getMsgId()) {
            holder.voiceBubble.playAnimation();
        } else {
            holder.voiceBubble.stopAnimation();
        }
        // One listener serves every row, so the tag carries this row's record and position to it.
        holder.voiceBubble.setTag(new ItemTag(record, false, position, record.getSenderNickname(), record.getSenderId(), 0));
        holder.voiceBubble.setOnClickListener(ui.adapter.clickListener);
        holder.voiceBubble.setOnLongClickListener(ui.adapter.longClickListener);
    }
}
