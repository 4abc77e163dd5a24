package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

class KeyboardStateListener implements OnSelectListener {

    final UserInfoActivity activity;
    final KeyboardLinearLayout layout;

    KeyboardStateListener(UserInfoActivity activity, KeyboardLinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSelected(int keyboardState) {
        // Acts only on state -2, and only when the last scroll is over 1000 ms old and neither the
        // smiley panel nor the send button is showing.
        if (keyboardState == -2) {
            if (TimeUtil.elapsedSince(this.activity.scrollAnimation.lastScrollTime) > 1000L && !this.activity.commentFooter.isSmileyShowing() && !this.activity.commentFooter.isSendButtonVisible()) {
                this.activity.scrollAnimation.finishScroll();

                // Posted so the footer hides after the current message, once the layout has changed.
                this.layout.post(new FooterHideRunnable(this));
            }
        }
    }

    static class FooterHideRunnable implements Runnable {
        final KeyboardStateListener listener;

        FooterHideRunnable(KeyboardStateListener listener){
            this.listener = listener;
        }
        @Override
        public void run(){
            this.listener.activity.hideCommentFooter();
        }
    }
}
