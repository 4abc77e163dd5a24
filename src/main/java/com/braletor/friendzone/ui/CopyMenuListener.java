/*
 * Handles a tap in the copy-only menu from ReplyCopyLongClickListener: position 0 copies the
 * reply's message text to the clipboard, and any other position does nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class CopyMenuListener implements DialogItemListener<CharSequence> {

    final ReplyCopyLongClickListener owner;
    CopyMenuListener(ReplyCopyLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CharSequence value, int position) {
        switch (position) {
            case 0:
                StringUtil.copyToClipboard(this.owner.reply.getMsgInfo());
                break;
        }
    }
}
