/*
 * Crops a picture to a square and hands the saved file's path back to the caller. onCreate decodes
 * the path from the launching intent into ClipImageLayout, and onClick serves both buttons: done
 * asks the layout for its clipped bitmap and writes it as a JPEG under StoragePaths.avatarDir. A
 * failed write shows the exception message and leaves the screen open with no result set.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.ui.widget.ClipImageLayout;
import com.braletor.mn.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture passed as "avatar" under the crop square; "done" writes the square to a JPEG
 * and returns its path as "bitmap".
 */
public class ImageCliperActivity extends AppCompatActivity implements View.OnClickListener {

    ClipImageLayout clipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cliper);
        clipLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        // decodeBitmap is given the screen width in pixels, so the picture is decoded against the
        // display's width.
        clipLayout.setImageViewBitmap(DensityUtil.decodeBitmap(getIntent().getStringExtra("avatar"),
                getResources().getDisplayMetrics().widthPixels));
        findViewById(R.id.clip_done).setOnClickListener(this);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clip_done) {
            File file = new File(StoragePaths.avatarDir, System.currentTimeMillis() + ".jpg");
            Bitmap clipped = clipLayout.getClippedBitmap();
            // mkdirs creates the avatar directory before the stream opens; its return value is
            // ignored, and a directory that still cannot be written surfaces as the IOException
            // below.
            file.getParentFile().mkdirs();
            // try-with-resources closes the stream on both paths; 90 is the quality on the 0 to
            // 100 JPEG scale.
            try (FileOutputStream out = new FileOutputStream(file)) {
                clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // Returning here skips finish, so the cropper stays open.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The caller receives the file's absolute path, not the bitmap itself, even though the
            // key is "bitmap".
            setResult(Activity.RESULT_OK, new Intent().putExtra("bitmap", file.getAbsolutePath()));
        }
        // Reached by cancel and by a successful save; cancel sets no result, so the caller sees
        // the default cancelled result.
        finish();
    }
}
