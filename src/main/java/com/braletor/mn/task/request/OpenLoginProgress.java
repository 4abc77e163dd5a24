/*
 * Relays every upload and download count from the open-id login request to
 * OpenLoginTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class OpenLoginProgress implements ProgressListener {
    final OpenLoginTask task;

    OpenLoginProgress(OpenLoginTask openlogintask) {
        task = openlogintask;
    }

    @Override
    public void onUploadProgress(long l) {
        task.postProgress(Long.valueOf(l));
    }

    @Override
    public void onDownloadProgress(long l) {
        task.postProgress(Long.valueOf(l));
    }
}
