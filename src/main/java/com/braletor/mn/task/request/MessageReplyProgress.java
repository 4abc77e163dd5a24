package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/**
 * Relays upload and download byte counts to the message reply task as Long values.
 */
class MessageReplyProgress implements ProgressListener {
  final MessageReplyTask task;

  MessageReplyProgress(MessageReplyTask MessageReplyTask) {
    task = MessageReplyTask;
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
