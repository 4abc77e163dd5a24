/*
 * Reports the chat list as dismissible only when its first row sits flush at the top; a missing
 * child yields false.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;

import com.braletor.mn.ui.widget.ValidityCheck;

class ChattingTopChecker implements ValidityCheck {
    final ChattingUI chattingUI;

    ChattingTopChecker(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    @Override
    public boolean canDismiss() {
        View childAt = this.chattingUI.listView.getChildAt(this.chattingUI.listView.getFirstVisiblePosition());
        return childAt != null && childAt.getTop() == 0;
    }
}
