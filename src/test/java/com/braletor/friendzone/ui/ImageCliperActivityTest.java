/*
 * Checks that the clipping screen turns a picked picture into a square image file. picture writes
 * a 300 by 200 red PNG to the cache and its path goes in the avatar extra; after the window is
 * laid out the done button is clicked, and the result intent's bitmap extra must name a file that
 * decodes to a bitmap with equal sides.
 */
package com.braletor.friendzone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.braletor.mn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageCliperActivityTest {

    /** In the drawn window (as the start draws), the picked picture file is decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipAvatarToSquareFile() throws Exception {
        Intent intent = new Intent().putExtra("avatar", picture());
        ActivityController<ImageCliperActivity> controller = Robolectric.buildActivity(ImageCliperActivity.class, intent).setup();
        ImageCliperActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 480 by 800, so the clipping views
        // have real sizes when done is clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        activity.findViewById(R.id.clip_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("bitmap");
        Bitmap clipped = BitmapFactory.decodeFile(path);
        assertNotNull(clipped);
        // The source is wider than tall, so equal sides show the output was cropped to a square.
        assertEquals(clipped.getWidth(), clipped.getHeight());
    }

    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
