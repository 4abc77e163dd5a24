package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braletor.mn.R;
import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.request.ResetPasswordTask;
import com.braletor.mn.task.support.TaskCallback;

/**
 * Forgotten password, second step: the code sent to the account (extra "account") and the new
 * password twice; submit is enabled by the watchers once they agree.
 */
public class EditPasswordActivity extends BackBaseActivity implements View.OnClickListener {
    AccountTable accountStorage;
    EditText codeInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    Button submitButton;
    private String account;
    private TaskCallback<Account> changeCallback = new ChangePasswordTaskListener(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        accountStorage = new AccountTable(this);
        account = getIntent().getStringExtra("account");
        codeInput = (EditText) findViewById(R.id.codeInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordInput);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new PasswordMatchWatcher(this));
        passwordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        confirmPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));
    }

    @Override
    public void onClick(View v) {
        new ResetPasswordTask(this, changeCallback, 1004).resetPassword(account,
                codeInput.getText().toString().trim(), passwordInput.getText().toString().trim());
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.edit_password_title);
    }
}
