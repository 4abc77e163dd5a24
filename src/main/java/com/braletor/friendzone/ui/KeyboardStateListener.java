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
        // Acts only on state -2, and only when the last load is over 1000 ms old and stateHolder
        // is neither showing nor active.
        if (keyboardState == -2) {
            if (TimeUtil.elapsedSince(this.activity.loader.lastLoadTime) > 1000L && !this.activity.stateHolder.isShowing() && !this.activity.stateHolder.isActive()) {
                this.activity.loader.stop();

                // Posted so the jump to the last row runs after the current message, once the
                // layout has changed.
                this.layout.post(new Runnable(){

                    @Override
                    public void run() {
                        KeyboardStateListener.this.activity.messageListView.setSelection(KeyboardStateListener.this.activity.messageListView.getCount() - 1);
                    }
                });
            }
        }
    }
}
