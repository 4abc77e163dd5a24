/*
 * Collects design, cancel flags and list content through chained setters, and build turns them
 * into a DialogModel fragment. Static factories make message dialogs with optional buttons and a
 * non-cancelable loading Dialog from a layout.
 */
package com.braletor.mn.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;

/**
 * Builds the app's dialogs: list menus (newBuilder ... setContent ... build), message and confirm
 * dialogs, and the plain loading dialog.
 */
public class DialogBuilder {
    private Design design;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private ListDialogBuilder listBuilder;

    public static DialogBuilder newBuilder(Context context) {
        // Each call starts fresh: cancelable, but not canceled by an outside touch.
        return new DialogBuilder();
    }

    public DialogBuilder setDesign(Design design) {
        this.design = design;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setContent(ListDialogBuilder listBuilder) {
        this.listBuilder = listBuilder;
        return this;
    }

    public DialogModel build() {
        DialogModel dialog = new DialogModel();
        // A null design makes DialogModel use the activity's default theme.
        dialog.setList(design, listBuilder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** A message with an OK button. */
    public static DialogModel createMessageDialog(Context context, String title, String message) {
        // The OK button has no listener, so pressing it only closes the dialog.
        return create(context, title, message, context.getString(android.R.string.ok), null, null);
    }

    /** A message with confirm and cancel buttons reporting to listener. */
    public static DialogModel create(Context context, String title, String message, String positive,
            String negative, DialogActionListener listener) {
        DialogModel dialog = new DialogModel();
        // A null positive or negative label leaves that button out.
        dialog.setMessage(title, message, positive, negative, listener);
        return dialog;
    }

    /** A non-cancelable dialog showing layout with text in its loading_text view. */
    public static Dialog createDialog(Context context, int layout, int text) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The layout must contain a loading_text TextView; text is a string resource id.
        TextView textView = (TextView) dialog.findViewById(R.id.loading_text);
        textView.setText(text);
        // The back key will not close it.
        dialog.setCancelable(false);
        return dialog;
    }
}
