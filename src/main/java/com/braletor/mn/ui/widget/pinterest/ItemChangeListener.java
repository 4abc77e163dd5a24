/*
 * Callback for add and remove events, each carrying one int.
 */
package com.braletor.mn.ui.widget.pinterest;

public interface ItemChangeListener
{
    void onAdd(final int p0);
    
    void onRemove(final int p0);
}
