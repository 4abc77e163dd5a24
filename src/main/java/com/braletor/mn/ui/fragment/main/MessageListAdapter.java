package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final MsgDbRecord template;
    private MessageFragment owner;
    private Cursor cursor;

    public MessageListAdapter(Context context, MsgDbRecord template) {
        this.context = context;
        this.template = template;
    }

    public void setOwner(MessageFragment owner) {
        this.owner = owner;
    }

    /** Re-reads the conversation list; filter 0 lists every conversation. */
    public void setFilter(int filter) {
        if (!MiniCore.getAccountStorage().isReady()) {
            close();
            notifyDataSetChanged();
            if (owner != null) {
                owner.showEmptyState();
            }
            return;
        }
        close();
        cursor = MiniCore.getAccountStorage().getMessageStorage().getConversationList();
        notifyDataSetChanged();
        if (owner != null) {
            if (cursor.getCount() == 0) {
                owner.showEmptyState();
            } else {
                owner.hideEmptyState();
            }
        }
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public MsgDbRecord getItem(int position) {
        cursor.moveToPosition(position);
        MsgDbRecord record = new MsgDbRecord();
        record.readFromCursor(cursor);
        return record;
    }

    @Override
    public long getItemId(int position) {
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndex("msgId"));
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        cursor.moveToPosition(position);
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
        } else if (template.isMsgTypeFour()) {
            content.setText(R.string.message_list_location);
        } else {
            content.setText(EmojiTextUtil.parseEmoji(context, template.getMsgInfo(), (int) content.getTextSize(), false));
        }
        time.setText(DateUtil.format(context, template.getSenderTime()));
        Cursor unreadCursor = MiniCore.getAccountStorage().getMessageStorage().getUnreadCursor(template.getSenderId());
        int count = unreadCursor.getCount();
        unreadCursor.close();
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
