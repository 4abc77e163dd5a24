/*
 * Opens the user-info screen for the currently signed-in user when the avatar is tapped, using the
 * context of the fragment held by the owning MyZoneTaskCallback.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.friendzone.ui.UserInfoActivity;

class AvatarClickListener implements View.OnClickListener {


    final MyZoneTaskCallback parent;

    AvatarClickListener(MyZoneTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.fragment.context, UserInfoActivity.class);
        // NEW_TASK lets startActivity succeed even when the fragment's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", MiniApplication.getCurrentUser().getUserId());
        parent.fragment.context.startActivity(intent);
    }
}
