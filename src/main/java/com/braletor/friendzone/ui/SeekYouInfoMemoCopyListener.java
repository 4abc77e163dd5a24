/*
 * Item handler for the memo long-press dialog. Position 0, the only entry that dialog lists,
 * copies the loaded record's memo to the clipboard by way of owner.owner.activity. Any other
 * position does nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class SeekYouInfoMemoCopyListener implements DialogItemListener<CharSequence> {

    final SeekYouInfoMemoLongClickListener owner;

    SeekYouInfoMemoCopyListener(SeekYouInfoMemoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CharSequence item, int position) {
        switch (position) {
            case 0:
                StringUtil.copyToClipboard(owner.owner.activity.wantFindYou.getMemo());
                break;
        }
    }
}
