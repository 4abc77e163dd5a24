/*
 * Relays every upload and download count from the friend deletion request to
 * DeleteFriendTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class DeleteFriendProgress implements ProgressListener {
    final DeleteFriendTask task;

    DeleteFriendProgress(DeleteFriendTask deletefriendtask) {
        task = deletefriendtask;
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
