/*
 * Single-method callback through which a confirm action is reported.
 */
package com.braletor.mn.ui.widget;

public interface ConfirmCallback {
    public void onConfirm();
}
