/*
 * Told which message-dialog button was pressed: confirm or cancel.
 */
package com.braletor.mn.ui.widget.dialog.listener;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
