/*
 * Click handler on the hit counter. It sends a FindHitTask for activity.findId with the action
 * "cancel" if the record's hit flag is set and "hit" otherwise, and routes the outcome to
 * activity.replyCallback.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.task.request.FindHitTask;

class SeekYouInfoHitClickListener implements View.OnClickListener {

    final SeekYouInfoLoadCallback owner;

    SeekYouInfoHitClickListener(SeekYouInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FindHitTask activityTask = new FindHitTask(owner.activity.context,
                owner.activity.replyCallback, 1030);
        // The flag is read at tap time and this listener never changes it, so two taps before any
        // result arrives send the same action.
        activityTask.sendHit(owner.activity.findId, owner.activity.wantFindYou.getMyselfHitFlag() ? "cancel" : "hit");
    }
}
