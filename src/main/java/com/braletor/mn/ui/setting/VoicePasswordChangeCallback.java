/*
 * Receives the voice-password upload result for VoicePasswordSettingActivity. Result 1 shows a
 * success toast and closes the screen, and result -1 shows the task's message with the activity as
 * context. Every result, whatever its code, is then passed to the base class's onResult.
 */
package com.braletor.mn.ui.setting;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class VoicePasswordChangeCallback extends TaskCallback<Void>
{

    final VoicePasswordSettingActivity activity;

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

        case 1:
            Toast.makeText(AppContext.getContext(), "\u8bed\u97f3\u5bc6\u7801\u4fee\u6539\u6210\u529f", Toast.LENGTH_LONG).show();
            // Finishing on success means the recorded takes are not reset or deleted by this
            // screen afterwards.
            activity.finish();
            break;

        case -1: 
            Toast.makeText(activity, taskresult.getMessage(), Toast.LENGTH_LONG).show();
            break;
        }
        // Runs after the switch for every code, including ones the switch ignores.
        super.onResult(taskresult);
        return;
    }

    VoicePasswordChangeCallback(VoicePasswordSettingActivity voicepasswordsettingactivity, SparseArray sparsearray)
    {
        super(sparsearray);
        activity = voicepasswordsettingactivity;
    }
}
