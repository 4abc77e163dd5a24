/*
 * Handles a choice in the copy dialog built by MessageLongClickListener. Only position 0 acts,
 * copying the owning listener's text to the clipboard; any other position is ignored.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class CopyItemSelectListener implements DialogItemListener<CharSequence> {

    final MessageLongClickListener owner;

    CopyItemSelectListener(MessageLongClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onItemClick(CharSequence item, int position) {

        switch (position) {
            case 0: {
                StringUtil.copyToClipboard(owner.text);
                break;
            }
        }
    }
}
