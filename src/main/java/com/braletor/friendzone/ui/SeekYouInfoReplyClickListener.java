/*
 * Click handler on the reply counter. It sets up the comment footer for a reply to the post owner,
 * with tag 0, a reply hint and visibility on. It then starts scrollAnimation from 0 to the list
 * view's height.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.util.ResourceUtil;

class SeekYouInfoReplyClickListener implements View.OnClickListener {

    final SeekYouInfoLoadCallback owner;

    SeekYouInfoReplyClickListener(SeekYouInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.isReply = true;
        // The receiver is the record's owner, as read from activity.ownerId at click time.
        owner.activity.receiverId = owner.activity.ownerId;

        owner.activity.commentFooter.setTag(0);
        owner.activity.commentFooter.setHint(ResourceUtil.getString(R.string.write_reply_text));
        owner.activity.commentFooter.setVisibility(View.VISIBLE);

        owner.activity.scrollAnimation.startPosition = 0;
        // The end position is the list view's height at click time, so a list 1200 px tall gives a
        // run from 0 to 1200.
        owner.activity.scrollAnimation.endPosition = owner.activity.listView.getHeight();
        owner.activity.scrollAnimation.targetPosition = 0;
        owner.activity.scrollAnimation.start();
    }
}
