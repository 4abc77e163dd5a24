package com.braletor.mn.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app under Robolectric the way Android does: the Application from the manifest, then the
 * activity of the MAIN/LAUNCHER intent, driven to resumed. Prints the screen's visible texts and writes
 * a PNG of its window. Run by {@link Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The launcher activity's class, as the manifest names it. */
    public static Class<? extends Activity> launcherClass() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = pm.resolveActivity(main, 0);
        String name;
        if (info != null) {
            name = info.activityInfo.name;
        } else {
            ActivityInfo[] all = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
            name = all[0].name;
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    /** Starts the launcher activity to resumed and lets its posted work run. */
    public static Activity start() throws Exception {
        // a device has an id, which the chat login sends; Robolectric's device has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        Activity activity = Robolectric.buildActivity(launcherClass(), new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen the given one has started, driven to resumed, or null when it started none. */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity started = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity shown, int index) throws Exception {
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : visibleTexts(shown.getWindow().getDecorView())) {
            System.out.println("  text: " + text);
        }
        File png = screenshot(shown, new File("target/launch-" + index + ".png").getAbsoluteFile());
        System.out.println("Window picture: " + png);
    }

    /** Shows the launcher, then, after its opening has run (a few seconds), each screen it leads to. */
    @Test
    public void launch() throws Exception {
        Activity shown = start();
        for (int index = 1; shown != null && index <= 3; index++) {
            show(shown, index);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shown = next(shown);
        }
    }
}
