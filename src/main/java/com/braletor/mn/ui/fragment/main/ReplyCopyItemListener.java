/*
 * Handles the one-item menu shown by ReplyCopyListener: index 0 copies the reply's text to the
 * clipboard, and any other index does nothing.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class ReplyCopyItemListener implements DialogItemListener<CharSequence> {
    final ReplyCopyListener parentListener;

    ReplyCopyItemListener(ReplyCopyListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onItemClick(CharSequence charSequence, int pos) {
        switch (pos) {
            case 0:
                StringUtil.copyToClipboard(this.parentListener.reply.getMsgInfo());
                break;
            default:
                break;
        }
    }
}
