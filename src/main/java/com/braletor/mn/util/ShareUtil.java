/*
 * Builds one ACTION_SEND intent whose subject is the title and whose body is the text with the
 * link added, attaches a local picture when its file exists, and opens the system chooser with it.
 */
package com.braletor.mn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares a text, link and optional picture through an ACTION_SEND chooser.
 */
public class ShareUtil {

    /**
     * The system chooser picks the target; address is passed as the recipient for messaging apps.
     */
    public static void share(String platform, String title, String titleUrl, String text, String imageUrl,
            String imagePath, String filePath, String musicUrl, String comment, String site, String siteUrl,
            String address, boolean silent, boolean showText, boolean showImage, View view, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        String body = text == null ? "" : text;
        if (titleUrl != null && titleUrl.length() > 0 && !body.contains(titleUrl)) {
            body = body + " " + titleUrl;
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // A null path, an empty path or a missing file falls back to text/plain with no stream
        // attached.
        if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        if (address != null && address.length() > 0) {
            intent.putExtra("address", address);
        }
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
