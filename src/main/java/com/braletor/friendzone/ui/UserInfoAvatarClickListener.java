/*
 * Click handler for the avatar, built by UserZoneCallback with a one-item image list. If the
 * profile shown belongs to the current user, it registers the activity as current and opens
 * AlbumActivity with choiceType "avatar". Otherwise it opens PhotoPreviewActivity on the given
 * list at item 0, with entrance "friendShow".
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.app.MiniApplication;

import java.io.Serializable;
import java.util.List;

class UserInfoAvatarClickListener implements View.OnClickListener {
	final UserZoneCallback owner;
    final List imageList;

    UserInfoAvatarClickListener(UserZoneCallback c, List list) {
        owner = c;
        imageList = list;
    }

    public void onClick(View v) {
        if (owner.activity.userId == MiniApplication.getCurrentUser().getUserId()) {
            MiniApplication.setCurrentActivity(owner.activity);
            Intent intent = new Intent(owner.activity, AlbumActivity.class);
            Bundle b = new Bundle();
            b.putString("choiceType", "avatar");
            intent.putExtras(b);
            owner.activity.startActivity(intent);
        } else {
            Intent previewIntent = new Intent(owner.activity.context, PhotoPreviewActivity.class);
            Bundle bundle = new Bundle();
            // The cast requires a Serializable list; UserZoneCallback passes an ArrayList.
            bundle.putSerializable("photosList", (Serializable) imageList);
            bundle.putInt("select_item", 0);
            bundle.putString("entrance", "friendShow");
            previewIntent.putExtras(bundle);
            owner.activity.startActivity(previewIntent);
        }
    }
}
