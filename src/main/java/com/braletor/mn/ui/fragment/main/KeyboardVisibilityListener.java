package com.braletor.mn.ui.fragment.main;

import android.widget.ListView;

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
        // animation's lastTime, and only if neither the emoji nor the tool panel is open.
        if (flag == -2 && (TimeUtil.elapsedSince(fragment.scrollAnimation.lastTime) > 1000L)
                && !fragment.commentFooter.isEmojiPanelShown() && !fragment.commentFooter.isToolPanelShown()) {

            fragment.scrollAnimation.restart();
            // Deferred with post, so the list and footer change after this callback returns, on
            // the UI thread.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    fragment.commentList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    fragment.footer.show();
                }
            });
        }
    }
}
