/*
 * Receives the latest-version lookup for EditActivity. On result 1 with a non-null Version, it
 * stores the version name on the activity, where UpdateNotificationCallback later reads it. It
 * then shows a cancelable dialog with that name and the fix notes, and confirming it starts the
 * download through UpdateDialogListener.
 */
package com.braletor.mn.ui.setting;

import android.util.SparseArray;

import com.braletor.mn.model.Version;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;

class VersionInfoCallback extends TaskCallback<Version>
{

    final EditActivity activity;

    VersionInfoCallback(EditActivity editactivity, SparseArray sparsearray)
    {
        super(sparsearray);
        activity = editactivity;
    }

    @Override
    public void onResult(TaskResult<Version> taskresult)
    {
        int i = taskresult.getResultCode();
        switch (i)
        {
        default:
        	break;
        case 1:
        	// A success with no data shows no dialog and leaves versionName unchanged.
        	if (taskresult.getData() != null)
        	{
        		activity.versionName = taskresult.getData().getVersionName();
        		// Passes this callback and the whole result, so the listener can read the download
        		// URL and the activity only when the user confirms.
        		DialogModel dialog = DialogBuilder.create(activity, "\u6700\u65b0\u7248\u672c" + taskresult.getData().getVersionName(), taskresult.getData().getFixInfo(), "\u4e0b\u8f7d", "\u53d6\u6d88", new UpdateDialogListener(this, taskresult));
        		dialog.setCancelable(true);
        		dialog.show(activity.getSupportFragmentManager());
        	}
        	break;
        }
    }
}
