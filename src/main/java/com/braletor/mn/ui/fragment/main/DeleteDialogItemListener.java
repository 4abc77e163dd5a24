/*
 * Maps a tap in the delete dialog to a code for the adapter's action listener: row 0 sends 2000,
 * row 1 sends 2002, and any other row does nothing.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;

class DeleteDialogItemListener implements DialogItemListener<CharSequence> {
    final DeleteClickListener parent;

    DeleteDialogItemListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(CharSequence item, int position) {
        // Positions follow the order of ZoneMsgAdapter.DELETE_OPTIONS, so reordering that array
        // changes which label sends which code.
        switch (position) {
            case 0:
                parent.adapter.actionListener.onPageLoaded(2000);
                break;
            case 1:
                parent.adapter.actionListener.onPageLoaded(2002);
                break;

            default:
                break;
        }
    }
}
