/*
 * Handles the reply to a delete request from PopoverActivity by updating the action button and the
 * activity's isFollowing flag, then passes the result to the base TaskCallback.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class PopoverDeleteTask extends TaskCallback<Void> {
      final PopoverActivity activity;

      PopoverDeleteTask(PopoverActivity activity, SparseArray arrays) {
         super(arrays);
         this.activity = activity;
      }

      @Override
      public boolean replaceTask(BaseHttpTask<Void> t, Integer key) {
         return super.replaceTask(t, key);
      }

      @Override public void onResult(TaskResult<Void> result) {
         // -1 shows the result's message. 1 resets the label to add-friend, so the next tap adds,
         // and shows a fixed toast. The button's enabled state is unchanged.
         switch (result.getResultCode()) {
            case -1:
               Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG)
                       .show();
               break;
            case 1:
               activity.actionButton.setText(R.string.zone_add_friend_text);
               // isFollowing is cleared together with the label so the activity's state matches
               // what the button now shows.
               activity.isFollowing = false;
               Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();
               break;
            default:
               break;
         }
         // Base handling runs last for every code; unmatched codes reach only this step.
         super.onResult(result);
      }
   }
