package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

class KeyboardListener implements OnSelectListener {
    final FriendZoneActivity activity;
    final KeyboardLinearLayout layout;

    @Override
    public void onSelected(int pos) {
        // This acts only on value -2. It also requires more than 1000 ms since the last toggle,
        // and neither the smiley panel nor the send button showing.
        if (pos == -2 && TimeUtil.elapsedSince(activity.scrollAnimation.startTime) > 1000L && 
        		!activity.chatFooter.isSmileyShowing() && !activity.chatFooter.isSendButtonVisible()) {
            activity.scrollAnimation.stop();
            // The follow-up is posted, so it runs after the current callback returns.
            layout.post(new KeyboardStateRunnable(this));
        }
    }

    KeyboardListener(FriendZoneActivity friendzoneactivity,
            KeyboardLinearLayout keyboardlinearlayout) {
        activity = friendzoneactivity;
        layout = keyboardlinearlayout;
    }
}
