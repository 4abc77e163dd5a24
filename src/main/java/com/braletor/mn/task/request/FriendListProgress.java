/*
 * Relays every upload and download count from the tag listing request to
 * FriendListTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class FriendListProgress implements ProgressListener {
    final FriendListTask task;

    FriendListProgress(FriendListTask friendlisttask) {
        task = friendlisttask;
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
