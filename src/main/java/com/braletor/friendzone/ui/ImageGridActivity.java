/*
 * Shows one album's pictures in a grid and returns the checked ones. The image list comes from
 * AlbumActivity.loadImages with the "bucketId" extra. ImageGridAdapter gets this activity's
 * selectedItems, the count the caller already picked and this activity as its
 * SelectionCountListener. ImageGridItemClickListener handles taps on grid cells.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.braletor.mn.R;
import com.braletor.mn.image.ImageGridAdapter;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.image.SelectionCountListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one album ("bucketId", else all); up to 9 minus "selectedCount" can be checked and
 * "done" returns them as "photosList".
 */
public class ImageGridActivity extends AppCompatActivity implements SelectionCountListener, View.OnClickListener {

    GridView gridView;
    ImageGridAdapter adapter;
    Button doneButton;
    /**
     * The same list instance goes to ImageGridAdapter and is later returned by onClick, so both
     * share one selection.
     */
    final List<ImageItem> selectedItems = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        gridView = (GridView) findViewById(R.id.image_grid);
        doneButton = (Button) findViewById(R.id.grid_done);
        doneButton.setOnClickListener(this);
        adapter = new ImageGridAdapter(this, AlbumActivity.loadImages(this, getIntent().getStringExtra("bucketId")),
                "photos", selectedItems, getIntent().getIntExtra("selectedCount", 0), this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
        // Called directly with 0 so the button shows a zero count and starts disabled before any
        // pick.
        onSelectionCountChanged(0);
    }

    @Override
    public void onSelectionCountChanged(int size) {
        doneButton.setText(getString(R.string.grid_done, size));
        // Done stays disabled at 0, and since this activity's onClick is only registered on that
        // button, it never returns an empty list.
        doneButton.setEnabled(size > 0);
    }

    @Override
    public void onClick(View v) {
        // The list is an ArrayList, which is Serializable, so the cast holds.
        setResult(Activity.RESULT_OK, new Intent().putExtra("photosList", (Serializable) selectedItems));
        finish();
    }
}
