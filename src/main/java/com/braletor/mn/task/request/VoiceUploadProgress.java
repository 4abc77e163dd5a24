/*
 * Relays every upload and download count from the voice upload request to
 * VoiceUploadTask.postProgress, boxed as a Long.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class VoiceUploadProgress implements ProgressListener {
    final VoiceUploadTask task;

    VoiceUploadProgress(VoiceUploadTask voiceuploadtask) {
        task = voiceuploadtask;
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
