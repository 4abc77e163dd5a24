package com.braletor.friendzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.model.CheckCode;
import com.braletor.mn.model.RegisterInfo;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.request.AccountTask;
import com.braletor.mn.task.request.RegisterTask;
import com.braletor.mn.ui.widget.AudioStreamView;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.EventLogger;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Random;

/**
 * Registration screen. The user enters a phone number or email, a verification code and a
 * password, and records three voice clips. Registration is only sent once all three clips exist.
 */
public class RegisterActivity extends MNBaseActivity implements View.OnClickListener, RecordCallback {
	private boolean flagRecord = false;
	private Toolbar toolbar;
	/**
	 * Static, so the countdown value carries over between instances of this activity and is not
	 * reset here.
	 */
	static int countdownSeconds = 60;
	int screenHeight;
	Context mContext;
	Vibrator mVibrator;

	private TextView mNewHintHint;
	TextView recordHint;
	ImageButton btnRevoice;
	// 邮箱手机
	EditText reg_editEmail;
	Button sendCodeButton;
	EditText reg_password;
	EditText reg_noEt;
	TextView tvVoiceNum;
	private TextView tvTips;
	ImageButton voiceBtn;
	private HandlerThread audioThread;
	Handler audioHandler;

	String voicePath1 = "";
	String voicePath2 = "";
	String voicePath3 = "";

	int num = 0;
	boolean isPressing = false;
	boolean isBusy = false;
	RegisterInfo regInfo = null;

	private AudioStreamView audioStreamView = null;
	private CheckBox agreeCheck;

	String nonce = "";
	private CheckBox pass_rmb;
	private TextView mNonce;

	Handler countdownHandler = new RegisterCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nonce = "";
		// Eight decimal digits seeded from the clock, kept as a string so leading zeros survive
		// (e.g. "04719302"). It is shown in mNonce.
		Random rd = new Random(System.currentTimeMillis());
		for (int i = 0; i < 8; i++)
			nonce += rd.nextInt(10);

		setSwipeBackEnabled(false);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(2130903090);
		mContext = this;
		toolbar = (Toolbar) findViewOrThrow(2131493066);
		toolbar.setTitle(2131034553);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2130838261);
		mNonce = (TextView) findViewById(2131493010);
		mNonce.setText(nonce);
		reg_editEmail = (EditText) findViewById(2131493000);

		sendCodeButton = (Button) findViewById(2131493036);
		sendCodeButton.setOnClickListener(this);
		reg_noEt = (EditText) findViewById(2131493080);
		reg_password = (EditText) findViewById(2131492995);
		tvVoiceNum = (TextView) findViewById(2131493063);
		tvTips = (TextView) findViewById(2131492941);

		audioStreamView = (AudioStreamView) findViewById(2131493052);
		// Start with an empty waveform; bars are added from onVolume.
		audioStreamView.barHeights.clear();
		voiceBtn = (ImageButton) findViewById(2131493016);
		voiceBtn.setOnTouchListener(new RegisterTouchListener(this));
		btnRevoice = (ImageButton) findViewById(2131493015);
		btnRevoice.setOnClickListener(this);
		recordHint = (TextView) findViewById(2131493065);

		// 启动一个延迟动画，渐变显示提示字样
		recordHint.post(new EntranceAnimationRunnable(this));

		agreeCheck = (CheckBox) findViewById(2131493096);
		agreeCheck.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		pass_rmb = (CheckBox) findViewById(2131492996);
		pass_rmb.setOnCheckedChangeListener(new RegisterPasswordToggleListener(this));

		mNewHintHint = (TextView) findViewById(2131492872);

		// Voice work runs on its own looper. onFileSaved uses audioHandler, so it must exist
		// before the recorder starts.
		audioThread = new HandlerThread("VoiceHandlerThread");
		audioThread.start();
		audioHandler = new Handler(audioThread.getLooper(), new RegisterVibrateHandlerCallback(this));
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		recorder = AudioRecordUtils.getInstance();
		// Called last so that recorder callbacks find the views and audioHandler already set.
		recorder.prepare(this);
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case 2131493036:

			String email;
			email = reg_editEmail.getText().toString();
			// Either a mobile number or an email is accepted; only input that is neither is
			// rejected.
			if (!StringUtil.isMobileNumber(email)) {
				if (!StringUtil.isEmail(email)) {
					Toast.makeText(this, "帐号格式有误", Toast.LENGTH_LONG).show();
					return;
				}
			}

			EventLogger.logEvent("sendVerifyBtn");

			AccountTask accountTask = new AccountTask(this, sendcodeCallback, 1003);
			accountTask.submitAccount(reg_editEmail.getText().toString());

			break;
		case 2131493015:
			DialogModel dg;
			dg = DialogBuilder.create(mContext, "提示", "确认重新录制?", "确定", "取消",
					new RegisterReRecordDialogListener(this));
			dg.setCanceledOnTouchOutside(true);
			dg.show(getSupportFragmentManager());

			break;
		default:
			break;
		}
	}

	/**
	 * 重置录音
	 */
	final void reSetRecord() {

		recorder.reset();
		flagRecord = false;
		tvVoiceNum.setText(2131034656);
		voiceBtn.setEnabled(true);
		voiceBtn.setVisibility(View.VISIBLE);
		btnRevoice.setVisibility(View.GONE);
		num = 0;
		if (!StringUtil.isEmpty(voicePath1)) {
			new File(voicePath1).delete();
		}
		voicePath1 = "";
		if (!StringUtil.isEmpty(voicePath2)) {
			new File(voicePath2).delete();
		}
		voicePath2 = "";
		if (!StringUtil.isEmpty(voicePath3)) {
			new File(voicePath3).delete();
		}
		voicePath3 = "";
	}

	AudioRecordUtils recorder = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	Runnable runnable = new StopRecordingRunnable(this);

	Runnable countdownRunnable = new CountdownRunnable(this);

	// task回调
	private TaskCallback<Void> sendcodeCallback = new RegisterCodeSendTaskListener(this, getHttpTasks());

	private TaskCallback<CheckCode> checkCodeCallback = new RegisterCheckCodeTaskListener(this, getHttpTasks());

	private TaskCallback<RegisterInfo> registerCallback = new RegisterInfoTaskListener(this, getHttpTasks());

	TaskCallback<Void> voidCallback = new RegisterVoidTaskListener(this, getHttpTasks());

	/**
	 * 弹出菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if present.
		getMenuInflater().inflate(2131558414, menu);
		return true;
	}

	/**
	 * 菜单点击事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaving by the up button drops the app-wide cached items, the same as the back key
			// in onKeyDown.
			if (MiniApplication.getCachedItems() != null && MiniApplication.getCachedItems().size() > 0) {
				MiniApplication.getCachedItems().clear();
			}
			finish();
			break;
		case 2131493467:

			// num counts the accepted clips; registration needs all three.
			if (num < 3) {
				Toast.makeText(this, "请录制语音密码", Toast.LENGTH_LONG).show();
				return true;
			}

			// A clip that is still recording is not counted yet, so wait for it.
			if (recorder != null && recorder.isRecording()) {
				Toast.makeText(this, "语音密码录音中", Toast.LENGTH_LONG).show();

				return true;
			}

			if (!StringUtil.isMobileNumber(reg_editEmail.getText().toString())) {
				if (!StringUtil.isEmail(reg_editEmail.getText().toString())) {
					Toast.makeText(this, "手机号邮箱格式有误", Toast.LENGTH_LONG).show();
					return true;
				}
			}
			if (StringUtil.isEmpty(reg_noEt.getText().toString().trim())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				return true;
			}

			if (StringUtil.isEmpty(reg_password.getText().toString())) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
				return true;
			} else {
				// The format check runs on the raw text, but the length check uses the trimmed
				// text. "  abcd  " passes only if isValidPassword accepts it, and then fails as 4
				// characters.
				if (!StringUtil.isValidPassword(reg_password.getText().toString())) {
					Toast.makeText(this, "密码格式有误", Toast.LENGTH_LONG).show();
					return true;
				} else if (reg_password.getText().toString().trim().length() < 6) {
					Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_LONG).show();
					return true;
				}
			}

			EventLogger.logEvent("registerCompleteBtn");

			RegisterTask registerTask = new RegisterTask(this, registerCallback, 1000);
			// The account is sent as typed; the password and code are sent trimmed.
			registerTask.register(reg_editEmail.getText().toString(), reg_password.getText().toString().trim(), reg_noEt.getText().toString().trim());

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			// Reflection makes overflow menu icons visible. If the method is missing, the
			// exception is swallowed and icons simply stay hidden.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	public void clearStream() {
		// Clear render
		audioStreamView.barHeights.clear();
	}

	public void addSample(int n) {
		audioStreamView.addSample(n);
	}

	@Override
	public void onProgress(int progress) {
		// 录音时长
		elapsedtime = progress;
	}

	@Override
	public void onFileSaved(String path) {
		// The clip is already saved, so cancel any pending StopRecordingRunnable.
		audioHandler.removeCallbacks(runnable);
	}

	@Override
	public void onVolume(int amp) {
		addSample(amp);
	}

	@Override
	public void onRecordStart() {

	}

	@Override
	public void onEncodeDone(final String path) {
		// A clip whose last reported progress is under 1000 is deleted and not counted.
		if (elapsedtime < 1000) {
			new File(path).delete();
			MainThreadPoster.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.makeText(RegisterActivity.this, 2131034478, Toast.LENGTH_SHORT).show();
					clearStream();
				}
			});
			return;
		}
		// Fills the three clip slots in order. Once num is 3, the path is not stored.
		if (num == 0) {
			voicePath1 = path;
			num++;
		} else if (num == 1) {
			voicePath2 = path;
			num++;
		} else if (num == 2) {
			voicePath3 = path;
			num++;
		}

		// View updates go through MainThreadPoster rather than being made here.
		MainThreadPoster.post(new ProgressUpdateRunnable(this));
	}

	int elapsedtime = 0;

	@Override
	protected void setupActionBar(ActionBar actionBar) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MiniApplication.getCachedItems() != null) {
				if (MiniApplication.getCachedItems().size() > 0) {
					MiniApplication.getCachedItems().clear();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (recorder != null) {
			// Detach before dropping the reference so the recorder stops calling back into this
			// activity.
			recorder.clearListener();
			recorder = null;
		}
		if (audioThread != null) {
			audioThread.quit();
		}

		super.onDestroy();
	}
}
