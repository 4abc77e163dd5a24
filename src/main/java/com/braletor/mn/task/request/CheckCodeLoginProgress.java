/*
 * Relays every upload and download count from the check-code login request to
 * CheckCodeLoginTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class CheckCodeLoginProgress implements ProgressListener {
    final CheckCodeLoginTask task;

    CheckCodeLoginProgress(CheckCodeLoginTask checkcodelogintask) {
        task = checkcodelogintask;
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
