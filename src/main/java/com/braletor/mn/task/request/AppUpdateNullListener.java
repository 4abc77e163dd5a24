/*
 * A ProgressListener whose two callbacks do nothing, so byte counts it receives never reach the
 * AppUpdateTask; that task's percentage comes through AppUpdateProgress instead.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class AppUpdateNullListener implements ProgressListener {

    final AppUpdateTask task;

    AppUpdateNullListener(AppUpdateTask uploadimagetask) {
        task = uploadimagetask;
    }

    @Override
    public void onUploadProgress(long l) {
    }

    @Override
    public void onDownloadProgress(long l) {
    }

}
