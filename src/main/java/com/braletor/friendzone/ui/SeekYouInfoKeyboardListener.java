/*
 * Key listener on a KeyboardLinearLayout for SeekYouInfoActivity. On key code -2 it posts a
 * KeyboardHideRunnable to the layout. It does so only if scrollAnimation's last frame was over
 * 1000 ms ago and the comment footer shows neither the smiley panel nor the send button.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

class SeekYouInfoKeyboardListener implements OnSelectListener {

    final SeekYouInfoActivity activity;
    final KeyboardLinearLayout layout;

    SeekYouInfoKeyboardListener(SeekYouInfoActivity activity,
                                   KeyboardLinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSelected(int keyCode) {
        // The time check skips the post while the scroll animation runs or has only just ended.
        // For example, 400 ms after its last frame nothing happens, and at 1200 ms the post goes
        // ahead if the other two conditions hold.
        if (keyCode == -2
                && TimeUtil.elapsedSince(activity.scrollAnimation.lastFrameTime) > 1000
                && !activity.commentFooter.isSmileyShowing() && !activity.commentFooter.isSendButtonVisible()) {
            layout.post(new KeyboardHideRunnable(this));
        }

    }

}
