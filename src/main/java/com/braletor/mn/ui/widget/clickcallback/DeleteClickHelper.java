package com.braletor.mn.ui.widget.clickcallback;

import android.content.Context;

/**
 * Hands a tapped delete mark's action and position to its ClickCallback.
 */
public class DeleteClickHelper {
    private ClickCallback callback;

    public DeleteClickHelper(Context context, ClickCallback callback) {
        this.callback = callback;
    }

    void onDeleteClick(int actionId, int position) {
        if (callback != null) {
            callback.onAction(actionId, position);
        }
    }

    public void release() {
        callback = null;
    }
}
