/*
 * Callback that receives the number of selected grid positions after each checkbox toggle.
 */
package com.braletor.mn.ui.chatting;

public interface OnSelectionChangedListener {
    void onSelectionChanged(int count);
}
