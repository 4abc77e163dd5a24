/*
 * Relays every upload and download count to FindTask.postProgress as a Long, so the post deletion
 * can report progress.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class FindProgress implements ProgressListener {
  final FindTask task;

  FindProgress(FindTask findtask) {
    task = findtask;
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
