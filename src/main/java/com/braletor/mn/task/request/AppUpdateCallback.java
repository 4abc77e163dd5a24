/*
 * Receives a running amount and a total size, the pair AppUpdateTask needs to compute a download
 * percentage.
 */
package com.braletor.mn.task.request;

public interface AppUpdateCallback {
    public abstract void onProgress(int i);
    public abstract void setTotal(int i);
}
