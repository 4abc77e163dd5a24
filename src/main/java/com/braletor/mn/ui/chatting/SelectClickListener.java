/*
 * Toggles one grid position in the adapter's selection when its checkbox is tapped. It restyles
 * the cell through the stored holder and reports the new count to the selection listener if one is
 * set.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;
    final GridViewHolder holder;

    SelectClickListener(ImageGridAdapter adapter, int position, GridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.selectedPositions.contains(this.position)) {
            // Integer.valueOf makes this remove by value; remove(int) would drop the entry at that
            // index instead.
            this.adapter.selectedPositions.remove(Integer.valueOf(this.position));
            this.holder.container.setBackgroundResource(2130838302);
            this.holder.checkBox.setChecked(false);
            if (this.adapter.selectionListener != null) {
                this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedPositions.size());
                return;
            }
            return;
        }
        // No duplicate can be added, because the contains test above returned early for a position
        // already present.
        this.adapter.selectedPositions.add(Integer.valueOf(this.position));
        this.holder.container.setBackgroundResource(2130838303);
        this.holder.checkBox.setChecked(true);
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedPositions.size());
        }
    }
}
