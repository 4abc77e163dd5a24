/*
 * Handles the reply to saving the profile in PerfectInfoActivity. A failure shows the server
 * message. A success replaces the stored account with the returned one, if any, opens MainActivity
 * and closes the profile screen. The base handler runs after either path.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class PerfectInfoSaveCallback extends TaskCallback<Account> {
    final PerfectInfoActivity activity;

    PerfectInfoSaveCallback(PerfectInfoActivity perfectInfoActivity, SparseArray sparseArray) {
        super(sparseArray);
        this.activity = perfectInfoActivity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Account> baseHttpTask, Integer num) {
        return super.replaceTask(baseHttpTask, num);
    }

    @Override
    public void onResult(TaskResult<Account> result) {

        switch (result.getResultCode()) {
            case -1:
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                break;

            case 1:
                if (result.getData() != null) {
                    AccountTable table = new AccountTable(activity.context);
                    // Deleting first leaves the table holding only the account just returned.
                    table.deleteAll();
                    table.insert(new ContentValues[]{table.toContentValues(result.getData())});
                }

                // Navigation happens on every success, even when the reply carries no account.
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }

        super.onResult(result);
    }
}
