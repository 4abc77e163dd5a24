/*
 * Receives the results of add-friend requests sent from the friends list. For codes -1 and 1 it
 * shows the server message as a long toast, and it hands every result to the base TaskCallback.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class InviteTaskCallback extends TaskCallback<Void> {
    final FriendsAdapter owner;

    /**
     * This delegates unchanged to the base class.
     */
    @Override
    public boolean replaceTask(BaseHttpTask<Void> oldTask,
                               Integer integer) {
        return super.replaceTask(oldTask, integer);
    }

    @Override
    public void onResult(TaskResult<Void> taskresult) {
        switch (taskresult.getResultCode()) {
            case -1:
            // There is no break here. Codes -1 and 1 show a long toast and then fall through
            // to super.onResult, like every other code.
            case 1:	                
                Toast.makeText(owner.context, taskresult.getMessage(), Toast.LENGTH_LONG).show();
            default:
                super.onResult(taskresult);
        }
    }

    /**
     * The SparseArray goes straight to the base constructor; FriendsAdapter passes null.
     */
    InviteTaskCallback(FriendsAdapter friendsadapter,
            SparseArray sparsearray) {
        super(sparsearray);
        owner = friendsadapter;
    }
}
