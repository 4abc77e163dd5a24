/*
 * Handles key codes from a KeyboardLinearLayout for SeekYouActivity. Code -2 posts a
 * SeekYouKeyboardRunnable to the layout unless the emoji panel's smiley section is showing. Code
 * -3 makes the emoji panel visible. Other codes are ignored.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;

class SeekYouKeyboardListener implements OnSelectListener {

    final SeekYouActivity activity;
    final KeyboardLinearLayout layout;

    SeekYouKeyboardListener(SeekYouActivity activity,
                                   KeyboardLinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSelected(int keyCode) {
        if (keyCode == -2) {
            if (!activity.emojiPanel.isSmileyShowing()) {
                // The runnable goes on the layout's message queue and runs after this callback
                // returns.
                layout.post(new SeekYouKeyboardRunnable(this));
            }
        } else if (keyCode == -3) {
            // Visibility is set only when the panel is not already visible; the end state is the
            // same either way.
            if (activity.emojiPanel.getVisibility() != View.VISIBLE) {
                activity.emojiPanel.setVisibility(View.VISIBLE);
            }
        }

    }

}
