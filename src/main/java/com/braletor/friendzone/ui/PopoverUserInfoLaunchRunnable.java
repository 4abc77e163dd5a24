/*
 * Opens UserInfoActivity for the popover's user, passing on the userId extra the popover was
 * launched with.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;

class PopoverUserInfoLaunchRunnable implements Runnable {

    final PopoverZoneCloseAnimListener listener;

    PopoverUserInfoLaunchRunnable(PopoverZoneCloseAnimListener listener) {
        this.listener = listener;
    }

    public void run() {
        Intent intent = new Intent(listener.outer.activity, UserInfoActivity.class);

        // Reuses an instance already in the task instead of stacking a new one, and closes
        // whatever sits above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("userId", listener.outer.activity.getIntent().getExtras().getInt("userId"));

        listener.outer.activity.startActivity(intent);
    }
}
