/*
 * Click handler for one photo thumbnail in SeekYouActivity. It opens PhotoPreviewActivity for a
 * result, passing the whole photos list, the tapped index and a fixed entrance value. The result
 * comes back under request code 1004.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class SeekYouPhotoClickListener implements View.OnClickListener {

    final SeekYouActivity activity;
    /**
     * The index is fixed when the listener is created, one listener per thumbnail.
     */
    final int position;

    SeekYouPhotoClickListener(SeekYouActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast fails at runtime unless photos is Serializable. The whole list is sent so the
        // preview can start at select_item.
        bundle.putSerializable("photosList", (Serializable) activity.photos);
        bundle.putInt("select_item", position);
        bundle.putString("entrance", "selectedItemShow");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1004);
    }
}
