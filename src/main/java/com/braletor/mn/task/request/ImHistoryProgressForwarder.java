package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class ImHistoryProgressForwarder implements ProgressListener {
    /**
     * Upload and download progress both go to publishProgress unchanged.
     */
    final ImHistoryTask task;

    ImHistoryProgressForwarder(ImHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onUploadProgress(long value) {
        task.postProgress(value);
    }

    @Override
    public void onDownloadProgress(long value) {
        task.postProgress(value);
    }
}
