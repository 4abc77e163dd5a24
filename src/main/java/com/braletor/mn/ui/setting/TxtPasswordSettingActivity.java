/*
 * Sets up three password fields whose watchers each get this activity, and through it the
 * submitItem they toggle. Submit sends the old and new texts in one ChangePasswordTask, and the
 * result goes to TxtPasswordChangeCallback. The confirmation field is never sent; it only feeds
 * its watcher.
 */
package com.braletor.mn.ui.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.R;
import com.braletor.mn.task.request.ChangePasswordTask;
import com.braletor.mn.task.support.TaskCallback;

/**
 * Changes the text password: the old one, the new one and its confirmation; Submit is enabled
 * by the three watchers.
 */
public class TxtPasswordSettingActivity extends BackBaseActivity {

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    /**
     * Stays null until onCreateOptionsMenu runs, so a watcher that fires before the menu exists
     * has to allow for that.
     */
    MenuItem submitItem;

    private TaskCallback<Void> changeCallback = new TxtPasswordChangeCallback(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt_password_setting);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        newPasswordEdit = (EditText) findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        oldPasswordEdit.addTextChangedListener(new FirstPasswordWatcher(this));
        newPasswordEdit.addTextChangedListener(new SecondPasswordWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ThirdPasswordWatcher(this));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.txt_change_text_password);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_submit, menu);
        submitItem = menu.findItem(R.id.action_submit);
        // Starts disabled each time the menu is created, so a recreated menu stays disabled until
        // a watcher enables it again.
        submitItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            // Only the old and new texts are passed, with 1033 handed to ChangePasswordTask
            // unchanged. Returning true marks the item as handled.
            new ChangePasswordTask(this, changeCallback, 1033).changePassword(
                    oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
