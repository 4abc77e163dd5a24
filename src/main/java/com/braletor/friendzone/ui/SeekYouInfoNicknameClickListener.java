/*
 * Nickname click handler created by SeekYouInfoLoadCallback. It opens UserInfoActivity in a new
 * task for activity.ownerId, read at click time.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

class SeekYouInfoNicknameClickListener implements View.OnClickListener {

    final SeekYouInfoLoadCallback owner;

    SeekYouInfoNicknameClickListener(SeekYouInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.context, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", owner.activity.ownerId);
        owner.activity.context.startActivity(intent);
    }
}
