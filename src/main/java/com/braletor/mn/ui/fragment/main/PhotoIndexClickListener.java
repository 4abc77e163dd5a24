/*
 * Opens the photo preview screen on a list of photos, starting at the index captured when the
 * listener was made. The list goes into the Bundle as a Serializable. Its runtime type and its
 * elements must therefore be serializable, or the cast or the parceling fails.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.friendzone.ui.PhotoPreviewActivity;

import java.io.Serializable;
import java.util.List;

class PhotoIndexClickListener implements View.OnClickListener {

    final Activity activity;
    final List photoList;
    final int index;

    PhotoIndexClickListener(Activity activity, List photoList, int index) {

        this.activity = activity;
        this.photoList = photoList;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        Intent mIntent = new Intent(activity, PhotoPreviewActivity.class);
        Bundle mBundle = new Bundle();
        // 将图片放入Bundle
        mBundle.putSerializable("photosList", (Serializable) photoList);
        mBundle.putInt("select_item", index);
        mBundle.putString("entrance", "friendShow");
        // 将Bundle放入Intent
        mIntent.putExtras(mBundle);
        // The activity is launched with NEW_TASK.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }
}
