/*
 * A progress listener for reply voice downloads whose upload and download callbacks do nothing, so
 * download progress is not shown.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.task.support.ProgressListener;

class TaskProgressListener implements ProgressListener {
    final FindWantAdapter adapter;
    TaskProgressListener(FindWantAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUploadProgress(long progress) {
    }

    @Override
    public void onDownloadProgress(long progress) {
    }
}
