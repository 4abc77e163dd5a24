package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;

/**
 * The long-press menu of a conversation: its one entry deletes every message of that sender.
 */
class OptionSelectListener implements DialogItemListener<CharSequence> {
    final MessageFragment fragment;
    final int position;

    OptionSelectListener(MessageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(CharSequence item, int which) {
        if (which == 0) {
            MiniCore.getAccountStorage().getMessageStorage().deleteBySender(fragment.adapter.getItem(position).getSenderId());
            fragment.reloadData();
        }
    }
}
