/*
 * Caches the server's address-book friends, split into those who can be added and those who can be
 * invited, in ContactsActivity's friends storage. On code 1 with data, it rebuilds the current
 * user's rows and reads them back from storage. It then passes them to showFriends and switches
 * the screen from loading to content. On -1 it toasts the server message, and every result then
 * reaches super.onResult.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.FriendsInAddress;
import com.braletor.mn.model.FriendsInAddressList;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

class ContactsFriendsLoadListener
        extends TaskCallback<FriendsInAddressList> {

    ContactsFriendsLoadListener(ContactsActivity activity, SparseArray requestTypes) {
        super(requestTypes);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<FriendsInAddressList> newerTask, Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<FriendsInAddressList> taskResult) {
        switch (taskResult.getResultCode()) {
            case 1:
                // offset counts the can-add entries written, so the can-invite loop writes right
                // after them.
                int offset = 0;

                if (taskResult.getData() != null) {
                    FriendsInAddressList friends = taskResult.getData();
                    // There is one slot for each entry in both lists, with a null list counted as
                    // 0. For example, 3 can-add and 2 can-invite entries give 5 slots: can-add
                    // fills 0 to 2 and can-invite fills 3 to 4.
                    ContentValues[] values =
                            new ContentValues[(friends.getFriendsCanInvite() == null ? 0 : friends.getFriendsCanInvite().size()) + (friends.getFriendsCanAdd() == null ? 0 : friends.getFriendsCanAdd().size())];
                    if (friends.getFriendsCanAdd() != null) {
                        for (int i = 0; i < friends.getFriendsCanAdd().size(); ++i, ++offset) {
                            ContentValues value = activity.friendsStorage.toContentValues
                                    (friends.getFriendsCanAdd()
                                            .get(i));
                            values[i] = value;
                        }
                    }
                    if (friends.getFriendsCanInvite() != null) {
                        for (int i = 0; i < friends.getFriendsCanInvite().size(); ++i) {
                            ContentValues value = activity.friendsStorage.toContentValues(friends.getFriendsCanInvite()
                                    .get(i));
                            values[i + offset] = value;
                        }
                    }
                    // Only the current user's old rows are deleted before the insert, so this
                    // user's cache mirrors the latest reply.
                    activity.friendsStorage.deleteCurrentUser();
                    activity.friendsStorage.insert(values);
                    // Filters on field_userId set to the current user's id as a string.
                    ContentValues queryValues = new ContentValues();
                    queryValues.put("field_userId", "" + MiniApplication.getCurrentUser()
                            .getUserId());
                    // The list shown comes from storage, not from the reply. The two column names
                    // and the two flags are paired by index.
                    ArrayList<FriendsInAddress> frindsForListView =
                            activity.friendsStorage.query(new String[]{"field_friendUserId", "field_displayNamePinYin"},
                                    new boolean[]{false, true}, queryValues);
                    activity.showFriends(0,
                            frindsForListView);
                    // The layouts switch only when data is non-null; code 1 with null data leaves
                    // them as they were.
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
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
