/*
 * Opens PhotoPreviewActivity on a message's photo list, starting at the tapped photo. The adapter
 * builds one of these per thumbnail, all sharing one list and each given its own loop index. The
 * list travels as a Serializable extra, so the List passed in must be serializable.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    final UserZoneMsgAdapter adapter;
    final List photos;
    final int index;

    PhotoClickListener(UserZoneMsgAdapter adapter, List photos, int index) {
        this.adapter = adapter;
        this.photos = photos;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photosList", (Serializable)photos);
        bundle.putInt("select_item", index);
        bundle.putString("entrance", "friendShow");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(intent);
    }
}
