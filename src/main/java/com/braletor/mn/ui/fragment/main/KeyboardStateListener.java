/*
 * Hides the input bar when the keyboard layout reports key -2. This happens only after more than a
 * second without touches, and only if neither the smiley panel nor the send button is showing;
 * other keys are ignored.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.OnSelectListener;
import com.braletor.mn.util.TimeUtil;

class KeyboardStateListener implements OnSelectListener {

    final MeFragment fragment;
    final KeyboardLinearLayout keyboardLayout;

    KeyboardStateListener(MeFragment fragment, KeyboardLinearLayout keyboardLayout) {
        this.fragment = fragment;
        this.keyboardLayout = keyboardLayout;
    }

    @Override
    public void onSelected(int key) {
        if (key == -2) {
            if (TimeUtil.elapsedSince(fragment.idleTimer.lastTouchTime) > 1000
                    && !fragment.inputBar.isSmileyShowing() && !fragment.inputBar.isSendButtonVisible()) {
                fragment.idleTimer.stop(); //停止定时器

                // Posting runs hideInput on a later turn of the layout's message loop rather than
                // inside this callback.
                keyboardLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.hideInput();
                    }
                });
            }

        }
    }
}
