/*
 * Holds a dialog's content in fields set before show. With a list builder it makes a themed
 * untitled Dialog showing the built list; otherwise it makes an AlertDialog with title, message
 * and up to two buttons. The fields are not saved, so a recreated instance dismisses itself in
 * onCreate.
 */
package com.braletor.mn.ui.widget.dialog.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.view.Window;

import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;

/**
 * A built dialog: a list (ListDialogBuilder) or a message with up to two buttons.
 */
public class DialogModel extends DialogFragment {
    private Design design;
    private ListDialogBuilder listBuilder;
    private String title;
    private String message;
    private String positive;
    private String negative;
    private DialogActionListener actionListener;
    private boolean canceledOnTouchOutside;
    /**
     * When true, a list click closes the dialog after the item listener runs.
     */
    private boolean autoDismiss = true;

    /**
     * The list wins over any message set as well.
     */
    public void setList(Design design, ListDialogBuilder listBuilder) {
        this.design = design;
        this.listBuilder = listBuilder;
    }

    public void setMessage(String title, String message, String positive, String negative,
            DialogActionListener actionListener) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.actionListener = actionListener;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void show(FragmentManager manager) {
        // Every dialog shown this way uses the tag "dialog".
        show(manager, "dialog");
    }

    /**
     * The content and its listeners are not saved with the state, so a dialog recreated after a
     * configuration change closes instead of showing empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Showing is turned off before dismissing, so no dialog is built for the empty
            // restored fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (listBuilder != null) {
            dialog = design != null ? new Dialog(getActivity(), design.theme) : new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // afterClick is null when autoDismiss is off, so the dialog stays open after a click.
            dialog.setContentView(listBuilder.build(autoDismiss ? new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            } : null));
            // The width comes from the builder, WRAP_CONTENT by default, and the height wraps.
            dialog.getWindow().setLayout(listBuilder.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            AlertDialog.Builder builder = design != null ? new AlertDialog.Builder(getActivity(), design.theme)
                    : new AlertDialog.Builder(getActivity());
            builder.setTitle(title).setMessage(message);
            // A null label leaves that button out.
            if (positive != null) {
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener may be null; the button still closes the dialog.
                        if (actionListener != null) {
                            actionListener.onConfirm();
                        }
                    }
                });
            }
            if (negative != null) {
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (actionListener != null) {
                            actionListener.onCancel();
                        }
                    }
                });
            }
            dialog = builder.create();
        }
        // Applies to both kinds of dialog and defaults to false.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
