/*
 * Uploads a list of local files for an instant message and reports to two listeners: the
 * TaskCallback given to the base class and an optional UploadImFileCallback. uploadImages queues
 * the message type and path list, and sendRequest turns each path into a File and calls
 * ImApi.uploadImFile. onPreExecute, onProgressUpdate and onResult each run the base behaviour
 * first and then notify the extra callback with the stored attachment. setCallback and
 * setAttachment must be called before uploadImages for onStart to see them.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ImApi;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImFileTask extends BaseHttpTask {

    private ImApi uploadApi;

    /**
     * Optional; each hook checks it for null, so the task also works without it.
     */
    private UploadImFileCallback callback2;
    /**
     * Opaque caller value, handed back unchanged in each callback.
     */
    private Object attachment;

    @Override
    protected void onPostExecute(Object obj) {
        // Routes the finished result through onResult so the extra callback is notified as well.
        onResult((TaskResult) obj);
    }

    public void uploadImages(int messageType, List<String> imFiles) {
        TaskParams params = new TaskParams();
        params.put("msgType", messageType);
        params.put("imFiles", imFiles);
        execute(new TaskParams[]{params});
    }

    public void setCallback(UploadImFileCallback uploadimagetaskcallback) {
        callback2 = uploadimagetaskcallback;
    }

    public void setAttachment(Object obj) {
        attachment = obj;
    }

    public Object getAttachment() {
        return attachment;
    }

    public UploadImFileTask(Context mContext, TaskCallback mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        uploadApi = ImApi.getInstance();
    }

    @Override
    protected TaskResult<UploadImFile> sendRequest(TaskParams... params) {
        // The cast accepts any List implementation.
        List<String> imFiles = (List<String>) params[0].get("imFiles");

        // Null or empty list: no request is made and the task result is a failure (-1).
        TaskResult<UploadImFile> result = new TaskResult<UploadImFile>();
        result.setResultCode(-1);
        if(null == imFiles || imFiles.size() == 0) {
            return result;
        }

        File[] files = new File[imFiles.size()];

        // Example: paths a and b give a two-File array in the same order. Paths a and null stop at
        // index 1 and return the -1 result with no request made.
        for (int i = 0; i < imFiles.size(); i++) {
            if(imFiles.get(i) == null)
                return result;

            files[i] = new File(imFiles.get(i));
        }

        // Replaces the failure result with the API's result; this line is reached only when every
        // path was non-null.
        result = uploadApi.uploadImFile(params[0].getInt("msgType"), files, new UploadImFileProgress(this));

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onStart fires after the base setup, before any progress or result callback.
        if (callback2 != null)
            callback2.onStart(attachment, this, taskId);
    }

    @Override
    protected void onProgressUpdate(Object... aobj) {
        super.onProgressUpdate(aobj);
        if (callback2 != null)
            callback2.onProgress(attachment, aobj);
    }

    @Override
    protected void onResult(TaskResult taskresult) {
        // The base class sees the result before the extra callback does.
        super.onResult(taskresult);
        if (callback2 != null)
            callback2.onResult(attachment, taskresult);
    }

}
