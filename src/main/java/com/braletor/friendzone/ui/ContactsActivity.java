package com.braletor.friendzone.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.account.FriendsInAddressDao;
import com.braletor.mn.model.FriendsInAddress;
import com.braletor.mn.model.FriendsInAddressList;
import com.braletor.mn.task.request.UploadJsonTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Friends from the address book: the device's phone contacts are uploaded for matching, the
 * matches are kept in FriendsInAddress and listed with an add button (registered) or an invite
 * button (not registered).
 */
public class ContactsActivity extends BackBaseActivity {

    FriendsInAddressDao friendsStorage;
    View contentLayout;
    View loadingLayout;
    View emptyLayout;
    ListView listView;
    Dialog progressDialog;

    TaskCallback<FriendsInAddressList> taskCallbacks = new ContactsFriendsLoadListener(this, getHttpTasks());

    private TaskCallback<Void> syncCallback = new ContactsSyncTaskListener(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        contentLayout = findViewById(R.id.contacts_content);
        loadingLayout = findViewById(R.id.contacts_loading);
        emptyLayout = findViewById(R.id.contacts_empty);
        listView = (ListView) findViewById(R.id.contacts_list);
        friendsStorage = new FriendsInAddressDao(this);

        // The matches kept from the last visit show while the address book is matched again.
        if (friendsStorage.countCurrentUser() > 0) {
            ContentValues where = new ContentValues();
            where.put("field_userId", "" + MiniApplication.getCurrentUser().getUserId());
            showFriends(0, friendsStorage.query(new String[] {"field_friendUserId", "field_displayNamePinYin"},
                    new boolean[] {false, true}, where));
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        JSONArray contacts = readContacts();
        if (contacts.length() == 0) {
            loadingLayout.setVisibility(View.GONE);
            if (contentLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("imei", DeviceInfo.getDeviceId());
            body.put("brand", Build.BRAND);
            body.put("systemVersion", Build.VERSION.RELEASE);
            body.put("addressList", contacts);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        progressDialog = DialogBuilder.createDialog(this, R.layout.progress_dialog, R.string.contacts_matching);
        progressDialog.show();
        new UploadJsonTask(this, syncCallback, 1013).uploadJson(body);
    }

    /** Every phone number of the address book as {contactId, displayName, number}. */
    private JSONArray readContacts() {
        JSONArray contacts = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("contactId", cursor.getInt(0));
                contact.put("displayName", cursor.getString(1));
                contact.put("number", cursor.getString(2));
                contacts.put(contact);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return contacts;
    }

    Context getTaskContext() {
        return this;
    }

    /** Lists friends and scrolls to position. */
    void showFriends(int position, ArrayList<FriendsInAddress> friends) {
        listView.setAdapter(new FriendsAdapter(this, friends));
        listView.setSelection(position);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.contacts_title);
    }
}
