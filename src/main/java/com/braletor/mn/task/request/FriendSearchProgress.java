/*
 * Relays upload and download counts as Longs to a FriendListTask; that task uses this listener
 * when searchMode selects the name search.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class FriendSearchProgress implements ProgressListener {
    final FriendListTask task;

    FriendSearchProgress(FriendListTask friendlisttask) {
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
