/*
 * Sends both upload and download progress of the new friend requests call to
 * NewFriendRequestsTask.postProgress as a single stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class NewFriendRequestsProgressForwarder implements ProgressListener {
    final NewFriendRequestsTask task;

    NewFriendRequestsProgressForwarder(NewFriendRequestsTask task) {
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
