/*
 * Opens the user info screen for a tapped user id. After release the reference to the context is
 * dropped, and taps are ignored.
 */
package com.braletor.mn.ui.widget.clickcallback;

import android.content.Context;
import android.content.Intent;

import com.braletor.friendzone.ui.UserInfoActivity;

/**
 * Opens the page of the user whose name was tapped.
 */
public class UserClickHelper {
    private Context context;

    public UserClickHelper(Context context) {
        this.context = context;
    }

    void onUserClick(int userId) {
        // Set to null by release, which turns later taps into no-ops.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The id travels as the "userId" extra.
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public void release() {
        context = null;
    }
}
