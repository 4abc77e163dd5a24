/*
 * Touch listener for SeekYouFindActivity. When the keyboard panel is visible with its emoji
 * section showing, it hides the emoji panel. It always returns false, so the touched view still
 * handles the event.
 */
package com.braletor.friendzone.ui;

import android.view.MotionEvent;
import android.view.View;

class SeekYouFindOutsideTouchListener implements View.OnTouchListener {

    final SeekYouFindActivity activity;

    SeekYouFindOutsideTouchListener(SeekYouFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (activity.keyboardPanel.getVisibility() == View.VISIBLE) {
            if (activity.keyboardPanel.isSmileyShowing()) {
                activity.keyboardPanel.hideEmojiPanel();
            }
        }
        return false;
    }

}
