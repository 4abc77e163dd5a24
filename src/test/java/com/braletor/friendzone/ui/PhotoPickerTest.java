/*
 * Tests the album grid and the photo preview in Robolectric. MediaProvider keeps images inserted
 * through the content resolver and returns them to queries, and writePicture creates real PNG
 * files for those rows. The tests pick, preview or untick photos, then read back the list each
 * activity returns in its result intent under "photosList". The other screen tests reuse
 * MediaProvider and writePicture.
 */
package com.braletor.friendzone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.braletor.mn.R;
import com.braletor.mn.image.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** Stands in for the device's media provider: keeps inserted rows. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds every inserted row as (_ID, DATA), for the life of the provider instance one
         * buildContentProvider call created.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores uri, projection, selection and order, and returns a fresh cursor with every
         * stored row, so a caller that moves or closes it leaves the stored rows alone.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                copy.addRow(new Object[]{rows.getString(0), rows.getString(1)});
            }
            return copy;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The id is the count before adding plus one, so the first insert gets "1" and the
            // third "3". The returned uri ends with that same number, since it is read after the
            // row is added.
            rows.addRow(new Object[]{String.valueOf(rows.getCount() + 1), values.getAsString(MediaStore.Images.Media.DATA)});
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }
        /**
         * Returns "image/jpeg" for every uri, whatever the file holds.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a solid red w by h PNG into the app's cache dir and returns its absolute path; a
     * repeated name overwrites the earlier file.
     */
    static String writePicture(String name, int w, int h) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pickTwoPhotosInGridAndGetThemBack() throws Exception {
        // Registered under "media" so ImageGridActivity's image query reaches this provider.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            paths.add(writePicture("p" + i + ".png", 20, 20));
            values.put(MediaStore.Images.Media.DATA, paths.get(i));
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.image_grid);
        // Three photos give four cells, and photo i sits at position i + 1, as the picks below
        // confirm.
        assertEquals(4, grid.getAdapter().getCount());

        // Ticks positions 1 and 3, the first and third photos, so the result should hold paths 0
        // and 2 in grid order.
        for (int position : new int[]{1, 3}) {
            View cell = grid.getAdapter().getView(position, null, grid);
            ((CheckBox) cell.findViewById(R.id.chechkbox)).performClick();
        }
        activity.findViewById(R.id.grid_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ImageItem> picked = (List<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("photosList");
        assertEquals(2, picked.size());
        assertEquals(paths.get(0), picked.get(0).imagePath);
        assertEquals(paths.get(2), picked.get(1).imagePath);
    }

    @Test
    public void previewListAndUncheckOnePhoto() {
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            // The paths point at no file on disk; only the list handling is checked.
            item.imagePath = "/none/" + i + ".jpg";
            photos.add(item);
        }
        // select_item 1 opens the preview on the middle photo, which must start ticked.
        Intent intent = new Intent().putExtra("photosList", photos).putExtra("select_item", 1)
                .putExtra("entrance", "selectedItemShow");
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.selectCheckBox.isChecked());

        // Unticking photo 1 and going back returns the list without it: two items, the second
        // being "/none/2.jpg".
        activity.selectCheckBox.performClick();
        activity.onBackPressed();

        List<ImageItem> kept = (List<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("photosList");
        assertEquals(2, kept.size());
        assertEquals("/none/2.jpg", kept.get(1).imagePath);
    }
}
