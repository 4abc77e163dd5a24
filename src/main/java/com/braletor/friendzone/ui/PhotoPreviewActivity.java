/*
 * Full-screen photo browser that tracks which positions are checked. selectedList holds indexes
 * into photos, not the items themselves. onCreate sets up the bars and pager and hands this
 * activity to the handler, tap, check box, album, page listeners and the pager adapter, which read
 * and change its fields. hideToolbar and showToolbar change the bars directly and then send
 * message 0 or 1 to PhotoPreviewHandler. onBackPressed turns the indexes back into ImageItems
 * before returning them.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.CheckBox;

import com.braletor.mn.R;
import com.braletor.mn.image.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over "photosList", opened at "select_item". In choice mode (the album entrances
 * or "isChoiceStatus") a check box toggles the current photo; leaving returns the checked ones.
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    ViewPager viewPager;
    ActionBar titleBar;
    View bottomBar;
    CheckBox selectCheckBox;
    List<ImageItem> photos;
    /**
     * Holds Integer indexes, so contains(position) boxes the int and compares values.
     */
    List<Integer> selectedList;
    boolean barsVisible = true;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        Bundle extras = getIntent().getExtras();
        photos = (List<ImageItem>) extras.getSerializable("photosList");
        selectedList = (List<Integer>) extras.getSerializable("selectedList");
        String entrance = extras.getString("entrance");
        // Without a passed selection every photo starts checked, except from albumItemShow, where
        // none does; three photos give [0, 1, 2] or [].
        if (selectedList == null) {
            selectedList = new ArrayList<Integer>();
            for (int i = 0; i < photos.size() && !"albumItemShow".equals(entrance); i++) {
                selectedList.add(i);
            }
        }
        // Choice mode shows the bottom bar with the check box and album button; otherwise that
        // whole bar is gone.
        boolean choosing = extras.getBoolean("isChoiceStatus")
                || "selectedItemShow".equals(entrance) || "albumItemShow".equals(entrance);

        // Created on the main thread, so PhotoPreviewHandler handles the toolbar messages there.
        handler = new Handler(new PhotoPreviewHandler(this));
        doubleTapListener = new PhotoPreviewTapListener(this);
        titleBar = getSupportActionBar();
        bottomBar = findViewById(R.id.preview_bottom_bar);
        bottomBar.setVisibility(choosing ? View.VISIBLE : View.GONE);
        selectCheckBox = (CheckBox) findViewById(R.id.preview_select);
        selectCheckBox.setOnClickListener(new PhotoSelectClickListener(this));
        findViewById(R.id.preview_album).setOnClickListener(new PhotoAlbumClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PhotoPagerAdapter(this, getSupportFragmentManager(), photos));
        int position = extras.getInt("select_item", 0);
        // The title counts from 1: position 2 among 5 photos shows "3/5".
        titleBar.setTitle((position + 1) + "/" + photos.size());
        // Title and check box are set for the opening page here because setCurrentItem to position
        // 0 changes no page and so does not notify PhotoPreviewPageListener.
        selectCheckBox.setChecked(selectedList.contains(position));
        viewPager.addOnPageChangeListener(new PhotoPreviewPageListener(this));
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    void hideToolbar() {
        titleBar.hide();
        // The title bar hides at once, while the bottom bar slides down by its own height over 500
        // ms.
        bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(500L);
        handler.sendEmptyMessage(0);
    }

    void showToolbar() {
        // Clears the system UI flags so the status and navigation bars return along with the title
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        titleBar.show();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onBackPressed() {
        // Walks photos in index order, so kept follows photo order, not checking order:
        // selectedList [2, 0] over 3 photos gives photo 0, then photo 2.
        ArrayList<ImageItem> kept = new ArrayList<ImageItem>();
        for (int i = 0; i < photos.size(); i++) {
            if (selectedList.contains(i)) {
                kept.add(photos.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra("photosList", kept);
        // The index list goes back as well, under the same key that onCreate reads, so passing it
        // in again restores the same checks.
        data.putExtra("selectedList", (Serializable) selectedList);
        setResult(Activity.RESULT_OK, data);
        // setResult must come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }
}
