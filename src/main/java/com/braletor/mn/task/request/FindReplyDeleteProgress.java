package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/**
 * Relays upload and download byte counts to the find reply delete task as Long values.
 */
class FindReplyDeleteProgress implements ProgressListener {
  final FindReplyDeleteTask task;

  FindReplyDeleteProgress(FindReplyDeleteTask FindReplyDeleteTask) {
    task = FindReplyDeleteTask;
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
