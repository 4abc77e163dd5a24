/*
 * List adapter for one conversation. query reads the message count, then a window of the newest
 * rows from MessageStorage into an in-memory list. loadMore widens that window by one page of 20.
 * getView picks a ChattingItem by message type and direction to build and bind each row. The click
 * listeners and player are held here for row items to reach through chattingUI.adapter, and each
 * query also refreshes the header that shows whether older messages remain.
 */
package com.braletor.mn.ui.chatting;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The newest messages with the talker, oldest first: one page at the start, one more page for
 * each load at the top.
 */
class ChattingListAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 20;
    final ChattingUI chattingUI;
    final ChattingItemClickListener clickListener;
    final ChattingItemLongClickListener longClickListener;
    final ImageDownloader voicePlayer;
    ScrollListener scrollListener;
    private final List<MsgDbRecord> messages = new ArrayList<MsgDbRecord>();
    /**
     * Number of 20-row pages shown. Only loadMore raises it and reloads keep it, so after two
     * loads a reload still asks for 60 rows.
     */
    private int pageCount = 1;
    private int totalCount;

    ChattingListAdapter(ChattingUI chattingUI, ChattingItemClickListener clickListener,
            ChattingItemLongClickListener longClickListener, ImageDownloader voicePlayer) {
        this.chattingUI = chattingUI;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.voicePlayer = voicePlayer;
    }

    void reloadMessages(int talkerId) {
        // Every requery is wrapped in the scroll listener's start and end calls, both given null.
        if (scrollListener != null) {
            scrollListener.onScrollStarted(null);
        }
        query(talkerId);
        if (scrollListener != null) {
            scrollListener.onScrolled(null);
        }
    }

    /**
     * Adds the page before the shown ones and keeps the first shown message in place.
     */
    void loadMore() {
        if (isTopShowAll()) {
            return;
        }
        int before = messages.size();
        pageCount++;
        query(chattingUI.talkerId);
        // Moves the selection by the number of rows added on top, e.g. 20 shown before and 40
        // after gives 20.
        chattingUI.listView.setSelection(messages.size() - before);
    }

    private void query(int talkerId) {
        MessageStorage storage = MiniCore.getAccountStorage().getMessageStorage();
        messages.clear();
        Cursor all = storage.getMsgCursor(talkerId, 0);
        totalCount = all.getCount();
        all.close();
        // Start of the window, e.g. with 45 stored: page 1 starts at 25 (20 rows), page 2 at 5 (40
        // rows), page 3 at 0 (all 45). From page 3 on, isTopShowAll is true.
        Cursor cursor = storage.getMsgCursor(talkerId, Math.max(0, totalCount - pageCount * PAGE_SIZE));
        while (cursor.moveToNext()) {
            MsgDbRecord record = new MsgDbRecord();
            record.readFromCursor(cursor);
            messages.add(record);
        }
        cursor.close();
        notifyDataSetChanged();
        chattingUI.itemResolver.bindHeader(chattingUI.headerView);
    }

    boolean isTopShowAll() {
        return messages.size() >= totalCount;
    }

    boolean isBottomShowAll() {
        // Always true: only the top end of the list is paged.
        return true;
    }

    int getShownCount() {
        return messages.size();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MsgDbRecord getItem(int position) {
        // Out-of-range positions give null rather than an exception, and ChattingUI's long-press
        // menu checks for that null.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMsgId();
    }

    private ChattingItem itemFor(MsgDbRecord record) {
        ChattingItem item = chattingUI.itemResolver.getItem(record.getMsgType(), record.getIsSend() == 1);
        // Unknown types fall back to the text row of the same direction, e.g. type 3 shows as
        // text.
        return item != null ? item : chattingUI.itemResolver.getItem(0, record.getIsSend() == 1);
    }

    @Override
    public int getItemViewType(int position) {
        return itemFor(messages.get(position)).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Eight, one per ChattingItem the resolver builds.
        return ChattingItemResolver.VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgDbRecord record = messages.get(position);
        ChattingItem item = itemFor(record);
        View view = item.createView(LayoutInflater.from(chattingUI), convertView);
        item.bindView((ChattingItemHolder) view.getTag(), position, chattingUI, record);
        return view;
    }
}
