/*
 * Opens PhotoPreviewActivity on a message's photo list, always starting at item 0. The adapter
 * uses it for the single-photo layout, where item 0 is the only photo. It sends the same extras as
 * PhotoClickListener, and the list must be serializable because it travels as a Serializable
 * extra.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class UserZonePhotoListClickListener implements View.OnClickListener {
    final UserZoneMsgAdapter adapter;
    final List photos;

    UserZonePhotoListClickListener(UserZoneMsgAdapter adapter, List photos) {
        this.adapter = adapter;
        this.photos = photos;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photosList", (Serializable)photos);
        bundle.putInt("select_item", 0);
        bundle.putString("entrance", "friendShow");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(intent);
    }
}
