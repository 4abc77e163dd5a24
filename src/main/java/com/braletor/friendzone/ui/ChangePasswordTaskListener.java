/*
 * Handles the reply to a password change made from EditPasswordActivity. On result code 1 it shows
 * a success toast, replaces the stored account with the returned one, and opens either
 * PerfectInfoActivity or MainActivity depending on the account's redirect flag. It then finishes
 * every activity on the application's stack and the edit screen itself. On -1 it toasts the
 * server's message, and other codes do nothing here.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.Iterator;

class ChangePasswordTaskListener extends TaskCallback<Account> {
    ChangePasswordTaskListener(EditPasswordActivity activity, SparseArray requestTypes) {
        super(requestTypes);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Account> newerTask,
                               Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Account> taskResult) {
        switch (taskResult.getResultCode()) {
            case 1:
                Toast.makeText(AppContext.getContext(), "密码修改成功", Toast.LENGTH_LONG)
                        .show();
                // deleteAll runs before insert, so the storage ends up holding only the returned
                // account; insert takes an array, here with one element.
                activity.accountStorage.deleteAll();
                ContentValues[] values = {activity.accountStorage.toContentValues(taskResult.getData())};
                activity.accountStorage.insert(values);
                // When getRedirectToInit is true, the profile screen opens and the auto-login
                // preferences are left untouched. When it is false, MainActivity opens and both
                // auto-login flags are set to 1.
                if (taskResult.getData()
                        .getRedirectToInit()) {
                    Intent intent =
                            new Intent(activity, PerfectInfoActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent =
                            new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    AppPreferences.setAutoLogin(1);
                    AppPreferences.setAutoLoginIM(1);
                }
                // startActivity has already been called, so the next screen is launched before
                // each activity on the stack is finished. The stack is then cleared so it holds no
                // finished activities.
                Iterator<Activity> it =
                        MiniApplication.getActivityStack().iterator();
                while (it.hasNext()) {
                    Activity act = it.next();
                    act.finish();
                }
                MiniApplication.getActivityStack().clear();
                activity.finish();
                break;
            case -1:
                Toast.makeText(AppContext.getContext(), taskResult.getMessage(), Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }

    /**
     * The owning screen, which supplies accountStorage and is used as the Context for the intents.
     */
    final EditPasswordActivity activity;
}
