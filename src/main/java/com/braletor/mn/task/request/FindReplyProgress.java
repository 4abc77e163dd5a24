package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/**
 * Relays upload and download byte counts to the find reply task as Long values.
 */
class FindReplyProgress implements ProgressListener {
  final FindReplyTask task;

  FindReplyProgress(FindReplyTask FindReplyTask) {
    task = FindReplyTask;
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
