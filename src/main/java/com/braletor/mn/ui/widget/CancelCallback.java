/*
 * Single-method callback through which a cancel action is reported.
 */
package com.braletor.mn.ui.widget;

public interface CancelCallback {

    void onCancel();

}
