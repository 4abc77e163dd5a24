/*
 * Listener that receives progress updates and then a finish notification.
 */
package com.braletor.mn.ui.widget;

public interface ProgressListener {

    void onProgress(float progress);

    void onFinish();
}
