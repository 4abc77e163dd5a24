/*
 * Handles a pick in a zone message's long-press list dialog: position 0 copies the message text to
 * the clipboard, and any other position does nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class ZoneMsgDeleteOptionListener
        implements DialogItemListener<CharSequence> {
    ZoneMsgDeleteOptionListener(ZoneMsgLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(CharSequence item, int position) {
        switch (position) {
            case 0:
                StringUtil.copyToClipboard(parent.msg.getMsgInfo());
        }
    }

    final ZoneMsgLongClickListener parent;
}
