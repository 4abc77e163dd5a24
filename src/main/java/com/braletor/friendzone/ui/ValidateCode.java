/*
 * Runs the verification-code screen. The send-code button submits the entered account with request
 * code 1003, and submit logs in with the account and code using request code 1000. Results for the
 * two actions go to their respective callback fields.
 */
package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braletor.mn.R;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.request.AccountTask;
import com.braletor.mn.task.request.CheckCodeLoginTask;
import com.braletor.mn.task.request.OpenLoginTask;
import com.braletor.mn.task.support.TaskCallback;

public class ValidateCode extends BaseActivity implements View.OnClickListener{

	private EditText accountEdit;
	private EditText codeEdit;
	private Button submitButton;
	private Button sendCodeButton;

	/**
	 * Both callbacks are built at construction using getHttpTasks(), before onCreate runs.
	 */
	private TaskCallback<Void> sendCodeTask = new ValidateCodeVoidTaskListener(this, this.getHttpTasks());
	private TaskCallback<Account> submitTask = new ValidateCodeAccountTaskListener(this, this.getHttpTasks());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate_code);
		this.accountEdit = (EditText) findViewById(R.id.account);
		this.codeEdit = (EditText) findViewById(R.id.code);
		this.submitButton = (Button) findViewById(R.id.submit);
		this.submitButton.setOnClickListener(this);
		this.sendCodeButton = (Button) findViewById(R.id.send_code);
		this.sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				// Any intent extras at all select open-id login, using openId and openType from
				// them; a missing key gives null. Without extras, plain code login is used.
				if(this.getIntent().getExtras() != null){
					new OpenLoginTask(this, this.submitTask, 1000).
							loginWithOpenId(this.accountEdit.getText().toString(), this.getIntent().getExtras().getString("openId"),
									this.getIntent().getExtras().getString("openType"), this.codeEdit.getText().toString());
				}else {
					new CheckCodeLoginTask(this, this.submitTask, 1000).
							loginWithCheckCode(this.accountEdit.getText().toString(), this.codeEdit.getText().toString());
				}

				break;
			case R.id.send_code:
				// Sends only the account text; the code field is not read here.
				new AccountTask(this, this.sendCodeTask, 1003).
						submitAccount(this.accountEdit.getText().toString());
				break;

		}
	}
	@Override
	protected void setupActionBar(ActionBar actionBar) {
		actionBar.setTitle(R.string.zone_fill_phone_code_title);
	}

}
