package com.braletor.mn.ui.widget.clickcallback;

/**
 * Receives a delete mark's action id and the position of its item.
 */
public interface ClickCallback {
    void onAction(int actionId, int position);
}
