package com.braletor.friendzone.ui;

import android.util.SparseArray;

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
         // Every result code is ignored, and unlike the other task callbacks here, super.onResult
         // is not called.
         switch (result.getResultCode()) {
            default:
               break;
         }
      }
   }
