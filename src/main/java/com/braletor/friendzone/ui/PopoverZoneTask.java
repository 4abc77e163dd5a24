/*
 * Applies a loaded MyZone to PopoverActivity's action button. A friend gets the blessing label;
 * otherwise the zone status picks a disabled pending label, a disabled request-sent label or the
 * add-friend label. isFollowing is set from the friend flag, and base onResult runs exactly once
 * on every path.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.R;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class PopoverZoneTask extends TaskCallback<MyZone> {
      final PopoverActivity activity;

      PopoverZoneTask(PopoverActivity activity, SparseArray arrays) {
         super(arrays);
         this.activity = activity;
      }

      @Override public boolean replaceTask(BaseHttpTask<MyZone> t, Integer key) {
         return super.replaceTask(t, key);
      }

      @Override public void onResult(TaskResult<MyZone> result) {
         switch (result.getResultCode()) {
            case 1:
               activity.isFollowing = result.getData().getIsFriend();
               // Enabled first, so an earlier disable does not carry over; only status 0 and 2
               // turn it off again.
               activity.actionButton.setEnabled(true);
               if (!result.getData().getIsFriend()) {

                  // E.g. isFriend false with status 2 leaves the button disabled with the
                  // request-sent text, while any status other than 0 or 2 leaves it enabled with
                  // add-friend.
                  switch (result.getData().getStatus()) {
                     case 0:
                        activity.actionButton.setEnabled(false);
                        activity.actionButton.setText(R.string.zone_pending_handle_text);
                        super.onResult(result);
                        return;
                     case 2:
                        activity.actionButton.setEnabled(false);
                        activity.actionButton.setText(R.string.zone_request_sent_text);
                        super.onResult(result);
                        return;
                     default:
                        activity.actionButton.setText(R.string.zone_add_friend_text);
                        super.onResult(result);
                        return;
                  }
               } else {
                  activity.actionButton.setText(R.string.zone_write_blessing_text);
               }

               break;
            default:
               break;
         }
         super.onResult(result);
      }
   }
