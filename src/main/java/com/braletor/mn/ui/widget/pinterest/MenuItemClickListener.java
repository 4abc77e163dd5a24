/*
 * Handles a choice in a cell's context menu by the clicked view's id. Id 0 posts a follow-up task
 * to the main thread after 200 ms; id 1 deletes the cell's stored record and tells the click
 * listener to remove the item at the cell's adapter position. Any other id is ignored.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.content.ContentValues;
import android.view.View;

import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.ui.widget.pinterestmenu.SecondaryItemClickListener;

class MenuItemClickListener implements SecondaryItemClickListener
{
    final PinMenuHitTask menuTask;
    
    MenuItemClickListener(final PinMenuHitTask outer) {
        this.menuTask = outer;
    }
    
    @Override
    public void onItemClick(final View view) {
        switch (view.getId()) {
            case 0: {
                MainThreadPoster.post(new MenuItemDelayTask(this), 200L);
                break;
            }
            case 1: {
                if (this.menuTask.outer.cell.baseDal != null) {
                    // Rows are matched by type 1 and the cell item's id; the delete runs only when
                    // the cell has a data-access object, and the removal is reported only if a
                    // click listener is set.
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("field_type", Integer.valueOf(1));
                    contentValues.put("field_msgId", Integer.valueOf(this.menuTask.outer.cell.item.getId()));
                    this.menuTask.outer.cell.baseDal.delete(contentValues);
                    if (this.menuTask.outer.cell.clickListener != null) {
                        this.menuTask.outer.cell.clickListener.onRemove(this.menuTask.outer.cell.adapterPosition);
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
