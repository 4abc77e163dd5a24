/*
 * Receives the adapter item and position of a tapped list-dialog row.
 */
package com.braletor.mn.ui.widget.dialog.list;

public interface DialogItemListener<T> {
    void onItemClick(T item, int position);
}
