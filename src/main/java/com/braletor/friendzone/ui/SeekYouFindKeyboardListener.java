/*
 * Handles key codes reported by a KeyboardLinearLayout for SeekYouFindActivity. Code -2 posts a
 * SeekYouFindKeyboardRunnable to the layout unless the keyboard panel's smiley section is showing.
 * Code -3 makes the keyboard panel visible. Every other code does nothing.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;

class SeekYouFindKeyboardListener implements OnSelectListener {

    final SeekYouFindActivity activity;
    final KeyboardLinearLayout layout;

    SeekYouFindKeyboardListener(SeekYouFindActivity activity,
                                   KeyboardLinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSelected(int keyCode) {
        if (keyCode == -2) {
            if (!activity.keyboardPanel.isSmileyShowing()) {
                // Posting puts the runnable on the layout's message queue, so it runs after this
                // callback returns rather than inside it.
                layout.post(new SeekYouFindKeyboardRunnable(this));
            }
        } else if (keyCode == -3) {
            // The check only skips a redundant call; the outcome is the same, a visible panel,
            // either way.
            if (activity.keyboardPanel.getVisibility() != View.VISIBLE) {
                activity.keyboardPanel.setVisibility(View.VISIBLE);
            }
        }

    }

}
