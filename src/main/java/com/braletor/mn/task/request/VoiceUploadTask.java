/*
 * Sets a voice password from a code and three file paths. uploadVoice stores the code and the
 * paths as strings. sendRequest wraps each path in a File and calls
 * AccountApi.changeVoicePassword, with VoiceUploadProgress relaying progress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;

public class VoiceUploadTask extends BaseHttpTask<Void> {

    private AccountApi accountApi;

    public VoiceUploadTask(Context mContext, TaskCallback<Void> mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        accountApi = AccountApi.getInstance();
    }

    public void uploadVoice(String voiceCode, String opusFilePath1, String opusFilePath2, String opusFilePath3) {
        TaskParams params = new TaskParams();
        params.put("voiceCode", voiceCode);
        // Paths stay strings until sendRequest, where the File objects are built.
        params.put("opusFilePath1", opusFilePath1);
        params.put("opusFilePath2", opusFilePath2);
        params.put("opusFilePath3", opusFilePath3);

        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // The three files are passed in key order 1, 2, 3. The File constructor does not check
        // that a path exists, so that check is left to the API call.
        TaskResult<Void> result = accountApi.changeVoicePassword(params[0].getString("voiceCode"),
                new File(params[0].getString("opusFilePath1")), new File(params[0].getString("opusFilePath2")),
                new File(params[0].getString("opusFilePath3")), new VoiceUploadProgress(this));

        return result;
    }


}
