/*
 * Relays every upload and download count from the version check request to
 * VersionCheckTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class VersionCheckProgress implements ProgressListener {
    final VersionCheckTask task;

    VersionCheckProgress(VersionCheckTask versionchecktask) {
        task = versionchecktask;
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
