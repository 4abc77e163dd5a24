package com.braletor.mn.ui.fragment.main;


import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

/**
 * Reacts to keyboard state changes of the comment layout.
 */
class KeyboardVisibilityListener implements OnSelectListener {

    final FriendCircleFragment fragment;
    final KeyboardLinearLayout layout;
    KeyboardVisibilityListener(FriendCircleFragment fragment, KeyboardLinearLayout layout) {

        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSelected(int flag) {
        // Acts only on flag -2, only when more than 1000 ms have passed since the scroll
        // animation's startTime, and only if neither the emoji nor the tool panel is open.
        if (flag == -2 && (TimeUtil.elapsedSince(fragment.scrollAnimation.startTime) > 1000L)
                && !fragment.commentFooter.isSmileyShowing() && !fragment.commentFooter.isSendButtonVisible()) {

            fragment.scrollAnimation.stop();
            // Deferred with post, so the footer closes after this callback returns, on the UI
            // thread.
            layout.post(new KeyboardHideRunnable(this));
        }
    }
}
