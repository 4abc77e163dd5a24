package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

class KeyboardListener implements OnSelectListener {
    final FriendZoneActivity activity;
    final KeyboardLinearLayout layout;

    @Override
    public void onSelected(int i) {
        // This acts only on value -2. It also requires more than 1000 ms since the last toggle,
        // and neither the smiley nor the more panel open.
        if (i == -2 && TimeUtil.elapsedSince(activity.inputLayout.lastToggleTime) > 1000L && 
        		!activity.chatFooter.isSmileyPanelShown() && !activity.chatFooter.isMorePanelShown()) {
            activity.inputLayout.hide();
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
