/*
 * Lets a caller follow an UploadImFileTask with its own attachment object, which the task passes
 * back unchanged as the first argument of every call.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskResult;

public interface UploadImFileCallback {

    public abstract void onProgress(Object attachment, Object... values);

    public abstract void onResult(Object attachment, TaskResult<UploadImFile> taskResult);

    /**
     * Receives the task itself and its id when the task starts.
     */
    public abstract void onStart(Object attachment, BaseHttpTask<UploadImFile> basehttptask, Integer taskId);

}
