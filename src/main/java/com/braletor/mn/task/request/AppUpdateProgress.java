/*
 * Feeds AppUpdateTask's download state. setTotal writes the task's totalSize, which
 * onProgressUpdate divides by, and onProgress posts each amount as an Integer.
 */
package com.braletor.mn.task.request;

class AppUpdateProgress implements AppUpdateCallback {
    final AppUpdateTask task;

    AppUpdateProgress(AppUpdateTask uploadimagetask) {
        task = uploadimagetask;
    }

    @Override
    public void onProgress(int i) {
        task.postProgress(Integer.valueOf(i));
    }

    @Override
    public void setTotal(int i) {
        task.totalSize = i;
    }
}
