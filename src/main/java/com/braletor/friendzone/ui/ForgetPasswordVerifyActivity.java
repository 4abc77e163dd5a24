package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braletor.mn.R;
import com.braletor.mn.task.request.AccountTask;
import com.braletor.mn.task.support.TaskCallback;

/**
 * Forgotten password, first step: a code is sent to the account; on success the new-password
 * screen opens.
 */
public class ForgetPasswordVerifyActivity extends BackBaseActivity implements View.OnClickListener {
    EditText accountInput;
    private TaskCallback<Void> sendCodeCallback = new ForgetPasswordSendCodeListener(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_verify);
        accountInput = (EditText) findViewById(R.id.accountInput);
        Button sendButton = (Button) findViewById(R.id.sendCodeButton);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new AccountTask(this, sendCodeCallback, 1003).submitAccount(accountInput.getText().toString().trim());
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.forget_password_title);
    }
}
