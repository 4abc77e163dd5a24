/*
 * Shows a loading dialog while a publish request from PublishZoneActivity runs, then closes it and
 * either finishes the activity with RESULT_OK or toasts the failure message. The dialog is stored
 * on the activity so both callbacks reach the same instance.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;

class PublishZoneTask extends TaskCallback<Void> {
      final PublishZoneActivity activity;

      PublishZoneTask(PublishZoneActivity activity, SparseArray arrays) {
         super(arrays);
         this.activity = activity;
      }

      @Override
      public boolean replaceTask(BaseHttpTask<Void> t, Integer key) {
         // Any dialog left from an earlier request is dismissed before a new one replaces it, so
         // only one stays on screen.
         if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
         }
         activity.loadingDialog = DialogBuilder.createDialog(activity.context, R.layout.jianxindialogloading, R.string.dialog_loading);
         activity.loadingDialog.show();

         return super.replaceTask(t, key);
      }

      @Override public void onResult(TaskResult<Void> result) {
         if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
         }
         switch (result.getResultCode()) {

            case 1:
               // RESULT_OK is set before finish so the calling activity receives it.
               activity.setResult(Activity.RESULT_OK);
               activity.finish();
               break;
            case -1:
               Toast.makeText(activity.context,
                       result.getMessage(), Toast.LENGTH_SHORT).show();
               break;
            default:

               break;
         }
         super.onResult(result);
      }
   }
