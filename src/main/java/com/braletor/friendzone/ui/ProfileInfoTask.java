/*
 * Reports the outcome of a request from ProfileInfoActivity. Code -1 toasts the result's message;
 * every other code goes only to the base TaskCallback handling.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class ProfileInfoTask extends TaskCallback<Void> {
      final ProfileInfoActivity activity;

      ProfileInfoTask(ProfileInfoActivity activity, SparseArray arrays) {
         super(arrays);
         this.activity = activity;
      }

      @Override
      public boolean replaceTask(BaseHttpTask<Void> t, Integer key) {
         return super.replaceTask(t, key);
      }

      @Override public void onResult(TaskResult<Void> result) {
         // A refused update shows the server's message; super.onResult shows a failed request's.
         switch (result.getResultCode()) {
            case -1:
               Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
               break;
            default:
               break;
         }
         // Runs for every code after any toast, so base handling always comes last.
         super.onResult(result);
      }
   }
