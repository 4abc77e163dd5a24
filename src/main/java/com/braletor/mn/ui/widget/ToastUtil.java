/*
 * Shows a long toast built from an inflated custom layout, whose message depends on the type, and
 * reuses one static Toast until the type changes.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.mn.R;

class ToastUtil {

    private static Toast toast = null;
    public static int currentType = 0;

    public static void showToast(Context context, int type) {
        // The application context is used, so the cached static Toast does not keep a reference to
        // the caller's context.
        final Context cxt = context.getApplicationContext();
        // A different type drops the cached Toast so that a new one is made; the same type reuses
        // it and only replaces its view.
        if (currentType != type) {
            toast = null;
            currentType = type;
        }
        if (toast == null) {
            toast = Toast.makeText(cxt, "", Toast.LENGTH_LONG);
        }
        // A fresh view is inflated on every call, even when the Toast is reused.
        View toastRoot = View.inflate(cxt, R.layout.common_toast, null);
        // Type 1 is audio, type 3 is image.
        if (type == 1) {
            ((TextView) toastRoot.findViewById(R.id.message)).setText(R.string.text_audio_cannot_added);
        } else if (type == 3) {
            ((TextView) toastRoot.findViewById(R.id.message)).setText(R.string.text_image_cannot_added);
        } else {
            ((TextView) toastRoot.findViewById(R.id.message)).setText(R.string.text_cannot_added_too_many);
        }
        toast.setView(toastRoot);
        toast.show();
    }
}
