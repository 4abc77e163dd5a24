/*
 * Handles the reply to a contacts sync request. It dismisses any progress dialog first. On code 1
 * it starts a FriendsListTask with request type 1012 that shares activity.taskCallbacks and
 * fetches friends for this device's id. On -1 it toasts the server message, and super.onResult
 * runs for every code.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.request.FriendsListTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.DeviceInfo;

class ContactsSyncTaskListener
        extends TaskCallback<Void> {
    ContactsSyncTaskListener(ContactsActivity activity, SparseArray requestTypes) {
        super(requestTypes);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> newerTask,
                               Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Void> taskResult) {
        // Done before the switch, so the dialog closes whatever the result code.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (taskResult.getResultCode()) {
            case 1:
                // This chained fetch is what follows a successful sync; its reply is delivered
                // through the activity's callbacks rather than through this listener.
                FriendsListTask task = new FriendsListTask(activity.getTaskContext(), activity.taskCallbacks, 1012);
                task.fetchFriends(DeviceInfo.getDeviceId());
                break;
            case -1:
                Toast.makeText(activity, taskResult.getMessage(), Toast.LENGTH_LONG)
                        .show();
                break;

        }
        super.onResult(taskResult);
    }

    final ContactsActivity activity;
}
