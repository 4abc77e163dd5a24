/*
 * Forwards upload and download counts to UploadImFileTask.postProgress as Longs; from there they
 * reach onProgressUpdate and the optional UploadImFileCallback.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class UploadImFileProgress implements ProgressListener {

    final UploadImFileTask task;

    UploadImFileProgress(UploadImFileTask uploadimagetask) {
        task = uploadimagetask;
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
