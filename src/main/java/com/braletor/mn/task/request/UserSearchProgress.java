/*
 * Relays every upload and download count from the user search request to
 * UserSearchTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class UserSearchProgress implements ProgressListener {
    final UserSearchTask task;

    UserSearchProgress(UserSearchTask usersearchtask) {
        task = usersearchtask;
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
