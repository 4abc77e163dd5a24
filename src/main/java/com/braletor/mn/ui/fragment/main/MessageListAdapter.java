package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * Conversation rows from the chat database: one row per sender with the latest message, its time
 * and that sender's unread count.
 */
public class MessageListAdapter extends CursorAdapter {

    private final MsgDbRecord template;
    private MessageFragment owner;

    public MessageListAdapter(Context context, MsgDbRecord template) {
        super(context, null, 0);
        this.template = template;
    }

    public void setOwner(MessageFragment owner) {
        this.owner = owner;
    }

    /** Re-reads the conversation list; filter 0 lists every conversation. */
    public void setFilter(int filter) {
        if (!MiniCore.getAccountStorage().isReady()) {
            changeCursor(null);
            if (owner != null) {
                owner.showEmptyState();
            }
            return;
        }
        Cursor cursor = MiniCore.getAccountStorage().getMessageStorage().getConversationList();
        changeCursor(cursor);
        if (owner != null) {
            if (cursor.getCount() == 0) {
                owner.showEmptyState();
            } else {
                owner.hideEmptyState();
            }
        }
    }

    @Override
    public MsgDbRecord getItem(int position) {
        Cursor cursor = (Cursor) super.getItem(position);
        MsgDbRecord record = new MsgDbRecord();
        record.readFromCursor(cursor);
        return record;
    }

    public void close() {
        changeCursor(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        template.readFromCursor(cursor);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.nickname);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView unread = (TextView) view.findViewById(R.id.unread_count);

        avatar.setImageResource(R.drawable.default_avatar);
        if (!StringUtil.isEmpty(template.getSenderAvatar())) {
            Picasso.with(context).load(template.getSenderAvatar()).resize(180, 180).into(avatar);
        }
        String senderName = StringUtil.isEmpty(template.getSenderNickname()) ? template.getSenderUserName() : template.getSenderNickname();
        name.setText(EmojiTextUtil.parseEmoji(context, senderName == null ? "" : senderName, (int) name.getTextSize(), false));
        if (template.isMsgTypeOne()) {
            content.setText(R.string.message_list_image);
        } else if (template.isMsgTypeTwo()) {
            content.setText(R.string.message_list_voice);
        } else {
            content.setText(EmojiTextUtil.parseEmoji(context, template.getMsgInfo(), (int) content.getTextSize(), false));
        }
        time.setText(DateUtil.format(context, template.getSenderTime()));
        Cursor unreadCursor = MiniCore.getAccountStorage().getMessageStorage().getUnreadCursor(template.getSenderId());
        int count = unreadCursor.getCount();
        unreadCursor.close();
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
