/*
 * Listens to the update dialog opened by VersionInfoCallback. Confirming starts an AppUpdateTask
 * that downloads from the Version's URL and reports to EditActivity's downloadCallback; cancelling
 * does nothing.
 */
package com.braletor.mn.ui.setting;

import com.braletor.mn.model.Version;
import com.braletor.mn.task.request.AppUpdateTask;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;

class UpdateDialogListener
    implements DialogActionListener
{

    /**
     * Despite its name, this holds the VersionInfoCallback; the EditActivity is reached through
     * its own activity field.
     */
    final VersionInfoCallback activity;
    /**
     * A raw TaskResult whose data is cast to Version only when the user confirms.
     */
    final TaskResult result;

    UpdateDialogListener(VersionInfoCallback versioninfocallback, TaskResult taskresult)
    {
        activity = versioninfocallback;
        result = taskresult;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        (new AppUpdateTask(activity.activity, activity.activity.downloadCallback, 1042)).startDownload(((Version)result.getData()).getDownloadUrl());
    }
}
