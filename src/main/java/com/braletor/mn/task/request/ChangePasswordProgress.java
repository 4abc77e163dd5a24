/*
 * Relays every upload and download count from the password change request to
 * ChangePasswordTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class ChangePasswordProgress implements ProgressListener {
    final ChangePasswordTask task;

    ChangePasswordProgress(ChangePasswordTask changepasswordtask) {
        task = changepasswordtask;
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
