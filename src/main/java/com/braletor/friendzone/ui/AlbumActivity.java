package com.braletor.friendzone.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.braletor.mn.R;
import com.braletor.mn.image.ImageGridAdapter;
import com.braletor.mn.image.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures in a grid behind a camera cell. With choiceType "avatar" a tapped picture
 * goes to the avatar cropper.
 */
public class AlbumActivity extends AppCompatActivity {

    GridView gridView;
    ImageGridAdapter adapter;
    private HandlerThread loaderThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        gridView = (GridView) findViewById(R.id.album_grid);
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        final String choiceType = getIntent().getExtras() == null ? "avatar"
                : getIntent().getExtras().getString("choiceType", "avatar");
        loaderThread = new HandlerThread("album");
        loaderThread.start();
        new AlbumHandler(this, loaderThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> images = loadImages(AlbumActivity.this, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ImageGridAdapter(AlbumActivity.this, images, choiceType);
                        gridView.setAdapter(adapter);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        loaderThread.quit();
        super.onDestroy();
    }

    /** Pictures of the device, newest first; bucketId limits them to one album. */
    static List<ImageItem> loadImages(Context context, String bucketId) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                bucketId == null ? null : new String[]{bucketId},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                images.add(item);
            }
        } finally {
            cursor.close();
        }
        return images;
    }
}
