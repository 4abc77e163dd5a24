/*
 * Opens the photo preview screen on the captured photo list. The list goes into the Bundle as a
 * Serializable, so the list and its elements must be serializable for the cast and the parceling
 * to succeed.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.friendzone.ui.PhotoPreviewActivity;

import java.io.Serializable;
import java.util.List;

class PhotoListClickListener implements View.OnClickListener {

    final Activity activity;
    final List photoList;

    PhotoListClickListener(Activity activity, List photoList) {

        this.activity = activity;
        this.photoList = photoList;
    }

    @Override
    public void onClick(View v) {

        Intent mIntent = new Intent(activity, PhotoPreviewActivity.class);
        Bundle mBundle = new Bundle();
        // 将图片放入Bundle
        mBundle.putSerializable("photosList", (Serializable) photoList);
        // The preview always opens at the first photo; PhotoIndexClickListener is the variant that
        // starts at a chosen index.
        mBundle.putInt("select_item", 0);
        mBundle.putString("entrance", "friendShow");
        // 将Bundle放入Intent
        mIntent.putExtras(mBundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }
}
