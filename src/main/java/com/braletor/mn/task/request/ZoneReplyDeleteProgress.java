package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/**
 * Relays upload and download byte counts to the zone reply delete task as Long values.
 */
class ZoneReplyDeleteProgress implements ProgressListener {
  final ZoneReplyDeleteTask task;

  ZoneReplyDeleteProgress(ZoneReplyDeleteTask ZoneReplyDeleteTask) {
    task = ZoneReplyDeleteTask;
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
