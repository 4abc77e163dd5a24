/*
 * Progress listener holding a FindWantAdapter whose upload and download methods are empty, so
 * reported totals are dropped.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.task.support.ProgressListener;

class TaskProgressCallback implements ProgressListener {

    final FindWantAdapter adapter;

    TaskProgressCallback(FindWantAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onUploadProgress(long total) {

    }

    @Override
    public void onDownloadProgress(long total) {

    }
}
