/*
 * Handles taps in the long-press list dialog. Choosing index 0 copies the long-pressed message's
 * text to the clipboard, and any other index does nothing.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class CopyItemListener implements DialogItemListener<CharSequence> {
    final MomentsLongClickListener parent;

    CopyItemListener(MomentsLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(CharSequence item, int which) {
        switch (which) {
            case 0: StringUtil.copyToClipboard(parent.msg.getMsgInfo()); break;
        }
    }
}
