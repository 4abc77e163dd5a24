/*
 * Adapts ProgressListener callbacks for an AddFriendTask request, passing each upload or download
 * count to the task's postProgress boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class AddFriendProgress implements ProgressListener {
    final AddFriendTask task;

    AddFriendProgress(AddFriendTask addfriendtask) {
        task = addfriendtask;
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
