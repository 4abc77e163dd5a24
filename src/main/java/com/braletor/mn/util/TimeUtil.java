/*
 * Stateless static helpers: a wall-clock timer pair, null-to-default conversions, a call-stack
 * dump, checks of storage and of the top task, toast and vibration feedback, one-shot sound
 * playback, and bitmap scaling and saving. None of them depends on another's calls except
 * elapsedSince, which reads now().
 */
package com.braletor.mn.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Clock, value and device helpers shared by the app.
 */
public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * This is wall-clock time, so the result can be negative or jump if the system clock changes
     * between the two readings.
     */
    public static long elapsedSince(long start) {
        return now() - start;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static String valueOrDefault(String value, String def) {
        return value == null ? def : value;
    }

    public static int toInt(Integer value) {
        // A null Integer maps to 0 instead of throwing on unboxing.
        return value == null ? 0 : value;
    }

    public static String getCallStack() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Starting at 1 skips this method's own frame, so the first bracket is the caller, for
        // example "[a.B:run(12)]".
        for (int i = 1; i < stack.length; i++) {
            sb.append("[").append(stack[i].getClassName()).append(":").append(stack[i].getMethodName())
                    .append("(").append(stack[i].getLineNumber()).append(")]");
        }
        return sb.toString();
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Class name of the activity on top of this app's task, or "" when there is none.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static void showTip(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public static void vibrate(Context context, boolean shortly) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates wait and buzz times in milliseconds, starting with a wait of 0: a
        // short vibration is one 200 ms buzz, a long one is two 200 ms buzzes with 150 ms between
        // them. A repeat of -1 plays it once.
        vibrator.vibrate(shortly ? new long[] {0, 200} : new long[] {0, 200, 150, 200}, -1);
    }

    /**
     * Plays a raw resource once; the listener runs when it completes, then the player is released
     * if release is set.
     */
    public static void playSound(Context context, int resId, final boolean release,
            final MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when the resource cannot be prepared; then nothing plays
        // and the listener is never called.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The caller's listener runs before release, so it can still use the player.
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                if (release) {
                    mp.release();
                }
            }
        });
        player.start();
    }

    /**
     * Scales to width x height; with crop the picture keeps its proportions, filling the size and
     * cutting off what overhangs, centred.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean crop) {
        if (!crop) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // The larger ratio makes both sides at least the target size. Example: 200x100 to 50x50
        // gives max(0.25, 0.5) = 0.5 and a scaled bitmap of 100x50, then a crop at x = (100-50)/2
        // = 25, y = 0, which gives the centred 50x50.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps rounding from dropping a side below the target, which would push the crop
        // rectangle outside the scaled bitmap.
        int scaledW = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }

    /**
     * Writes the bitmap to path; with removeAlpha transparent parts are laid on white first.
     */
    public static void compressAndSave(Bitmap bitmap, int quality, Bitmap.CompressFormat format,
            String path, boolean removeAlpha) throws IOException {
        Bitmap out = bitmap;
        // RGB_565 has no alpha channel, so drawing onto the white-filled canvas flattens the
        // transparency onto white; an opaque bitmap is written as it is.
        if (removeAlpha && bitmap.hasAlpha()) {
            out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The finally block closes the file even when compress or flush throws.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            out.compress(format, quality, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
