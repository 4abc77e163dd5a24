/*
 * Sends both upload and download progress of the friends list request to
 * FriendsListTask.postProgress, so the two directions arrive as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class FriendsListProgressForwarder implements ProgressListener {
    final FriendsListTask task;

    FriendsListProgressForwarder(FriendsListTask task) {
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
