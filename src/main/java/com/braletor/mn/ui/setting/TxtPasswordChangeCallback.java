/*
 * Receives the result of a text-password change for TxtPasswordSettingActivity. Result -1 shows
 * the task's message, result 1 shows a success toast and closes the screen, and any other code is
 * ignored. replaceTask only passes through to the base class.
 */
package com.braletor.mn.ui.setting;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class TxtPasswordChangeCallback extends TaskCallback<Void>
{

    final TxtPasswordSettingActivity activity;

    TxtPasswordChangeCallback(TxtPasswordSettingActivity txtpasswordsettingactivity, SparseArray sparsearray)
    {
        super(sparsearray);
        activity = txtpasswordsettingactivity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> basehttptask, Integer integer)
    {
        return super.replaceTask(basehttptask, integer);
    }

    @Override
    public void onResult(TaskResult<Void> taskresult)
    {
        switch (taskresult.getResultCode())
        {
        default:
            break;

        case -1: 
            // The application context is used, so the toast does not depend on the activity that
            // made the request.
            Toast.makeText(AppContext.getContext(), taskresult.getMessage(), Toast.LENGTH_LONG).show();
            break;

        case 1:
            Toast.makeText(AppContext.getContext(), "\u5bc6\u7801\u4fee\u6539\u6210\u529f", Toast.LENGTH_LONG).show();
            // Closes the screen only on success; after a -1 the user stays and can edit the fields
            // again.
            activity.finish();
            break;
        }
    }
}
