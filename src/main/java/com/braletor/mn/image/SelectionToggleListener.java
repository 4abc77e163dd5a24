/*
 * Toggles one ImageGridAdapter photo in or out of the adapter's selectedItems, updating the cell's
 * container background and check box. After each accepted add or remove it reports the new count
 * to the adapter's listener, if one is set.
 */
package com.braletor.mn.image;

import android.view.View;
import android.widget.Toast;

class SelectionToggleListener implements View.OnClickListener {
	final ImageGridAdapter owner;

	final int position;
	final ItemViewHolder holder;

	SelectionToggleListener(ImageGridAdapter adapter, final int position, final ItemViewHolder holder) {
		this.owner = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The item is found at position - 1, the same one-ahead offset PhotoClickListener uses.
		if (owner.selectedItems.contains(owner.images.get(position - 1))) {
			owner.selectedItems.remove(owner.images.get(position - 1));
			holder.container.setBackgroundResource(2130838302);
			holder.checkBox.setChecked(false);

			if (owner.listener != null) {
				owner.listener.onSelectionCountChanged(owner.selectedItems.size());
			}
		} else {
			// An add is refused once columns plus the current selection reaches 9; for example,
			// with columns 2 and 7 selected, 2 + 7 = 9, so the toast shows.
			if ((owner.columns + owner.selectedItems.size()) >= 9) {
				Toast.makeText(owner.activity, "你最多只能选择9张照片", Toast.LENGTH_SHORT).show();
				// The box is forced back to unchecked, and no count is reported because the
				// selection did not change.
				holder.checkBox.setChecked(false);
			} else {
				owner.selectedItems.add(owner.images.get(position - 1));
				holder.container.setBackgroundResource(2130838303);
				holder.checkBox.setChecked(true);

				if (owner.listener != null) {
					owner.listener.onSelectionCountChanged(owner.selectedItems.size());
				}
			}
		}
	}
}
