package com.braletor.friendzone.ui;

import android.os.Handler;

import com.braletor.mn.util.Logger;

/**
 * Frame of the reply scroll. It keeps the selected item just above the comment footer while the
 * keyboard opens.
 */
class ScrollAnimation3$1 implements Runnable {
    final UserInfoScrollAnimation owner;

    ScrollAnimation3$1(UserInfoScrollAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips when the list has no row at topOffset.
        if(this.owner.activity.listView != null && this.owner.activity.listView.getCount() > this.owner.topOffset) {
            int footerTop = this.owner.activity.commentFooter.getTop();
            Logger.debug("UserInfoActivity", "footerHeight:" + this.owner.activity.commentFooter.getHeight());
            UserInfoScrollAnimation animationHelper = this.owner;
            // Re-posts itself every 20 ms while steps remain and the layout is still settling.
            // Settling means the footer moved since the last pass, or sits within 200 px of the
            // original list bottom, or the list bottom is still lower than that bottom minus the
            // footer height minus 150. scrollStep drops on every check, so the loop always ends.
            if(animationHelper.scrollStep-- > 0 && ((this.owner.bottomOffset != footerTop ||
                    footerTop > owner.lastPosition-200) ||
                    this.owner.activity.listView.getBottom() > this.owner.lastPosition - this.owner.activity.commentFooter.getHeight() - 150)) {
                new Handler().postDelayed(this, 20L);
            }

            animationHelper.bottomOffset = footerTop;
            Logger.e("UserInfoActivity", "itemH:" + this.owner.footerOffset + " footerTop" + this.owner.bottomOffset
                    + " list.bottom:" + this.owner.activity.listView.getBottom());
            Logger.e("UserInfoActivity", "list.getTop(): " + this.owner.activity.listView.getTop());
            // Places the item's top at footerTop minus pendingPosition minus item height. For
            // example, 900 - 100 - 300 puts it 500 px down.
            this.owner.activity.listView.setSelectionFromTop(this.owner.activity.listView.getHeaderViewsCount() + this.owner.topOffset,
                    owner.bottomOffset - owner.pendingPosition - owner.footerOffset);


        }
    }
}
