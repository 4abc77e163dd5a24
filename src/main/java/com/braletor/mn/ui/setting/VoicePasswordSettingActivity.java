/*
 * Screen for setting a voice password. It shows a random 8-digit code that the user records three
 * times by holding the record button. Each encoded take of at least 1000 progress units fills the
 * next of three path fields. After the third take, submit is enabled and the reset button replaces
 * the record button. Submit uploads the code and the three files with VoiceUploadTask, and the
 * result goes to VoicePasswordChangeCallback. Recording starts on a background HandlerThread,
 * while RecordCallback events update the duration, the waveform and the stored takes.
 */
package com.braletor.mn.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.VoiceUploadTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.ui.widget.AudioStreamView;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class VoicePasswordSettingActivity extends BackBaseActivity implements
		View.OnClickListener, RecordCallback {

	private CircleImageView avatarView;
	private TextView nicknameView;

	private TextView passwordView;// 密码
	// 录音
	AudioRecordUtils audioRecorder = null;// 录音器
	ImageButton recordButton;
	ImageButton resetButton;// 重新录制
	MenuItem submitItem;
	TextView statusView;

	int recordDuration = 0;// 录制时长
	boolean recording = false;
	/**
	 * Checked together with recording on ACTION_DOWN; a true value keeps a new take from starting.
	 */
	boolean busy = false;

	/**
	 * Digits the user reads aloud; they are sent with the three files on submit.
	 */
	private String passwordCode = "";
	/**
	 * An empty string means that take has not been recorded; both submit and resetRecording test
	 * these with StringUtil.isEmpty.
	 */
	private String firstVoicePath = "";
	private String secondVoicePath = "";
	private String thirdVoicePath = "";

	private AudioStreamView audioStreamView;
	private LinearLayout recordLayout;
	/**
	 * Refreshed by RecordButtonTouchListener on every touch event on the record button.
	 */
	int screenHeight;

	private HandlerThread handlerThread;
	/**
	 * Bound to handlerThread's looper, so stopRecordingTask and message 0 are handled off the UI
	 * thread.
	 */
	Handler handler;
	Context context;
	// 保存第几次录制，共录3次
	int recordCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_password_setting);

		context = this;

		passwordCode = "";
		// Eight draws of 0 to 9 are appended as text, so leading zeros are kept; one run might
		// produce "04918237".
		Random rand = new SecureRandom();
		for (int i = 0; i < 8; i++) {
			passwordCode += rand.nextInt(10);// 输出0-9之间的随机数
		}

		passwordView = (TextView) findViewById(R.id.txt_look_password);
		passwordView.setText(passwordCode);

		recordButton = (ImageButton) findViewById(R.id.record_button);
		recordButton.setOnTouchListener(new RecordButtonTouchListener(this));

		resetButton = (ImageButton) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);

		handlerThread = new HandlerThread("VoiceHandlerThread");
		// The thread must be started before getLooper() is called below, or no looper exists to
		// build the handler on.
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper(),
				new RecordHandlerCallback(this));

		audioRecorder = AudioRecordUtils.getInstance();
		// The recorder gets this activity as its RecordCallback; onDestroy calls clearListener
		// before dropping the reference.
		audioRecorder.prepare(this);
		statusView = (TextView) findViewById(R.id.status_view);

		recordLayout = (LinearLayout) findViewById(R.id.record_layout);
		avatarView = (CircleImageView) findViewById(R.id.user_avatar);
		nicknameView = (TextView) findViewById(R.id.user_nick_name);

		recordLayout.setVisibility(View.VISIBLE);

		// The avatar is loaded only when the current user has a non-empty URL; tag(this) groups
		// the request under this activity.
		if (!StringUtil.isEmpty(MiniApplication.getCurrentUser().getAvatar())) {
			Picasso.with(this).load(MiniApplication.getCurrentUser().getAvatar())
					.tag(this).into(avatarView);
		}
		nicknameView.setText(MiniApplication.getCurrentUser().getNickName());

		audioStreamView = (AudioStreamView) findViewById(R.id.streamView);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_menu_submit, menu);
		submitItem = menu.findItem(R.id.action_submit);
		// Submit stays disabled until the third accepted take, when onEncodeDone enables it, and
		// it is disabled again by resetRecording.
		submitItem.setEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_submit:
			// If any of the three paths is empty, a toast is shown and nothing is uploaded.
			if (StringUtil.isEmpty(firstVoicePath)
					|| StringUtil.isEmpty(secondVoicePath)
					|| StringUtil.isEmpty(thirdVoicePath)) {
				Toast.makeText(
						VoicePasswordSettingActivity.this,
						"请完整录制3次语音密码",
						Toast.LENGTH_LONG).show();
				break;
			}
			VoiceUploadTask task = new VoiceUploadTask(
					this, uploadCallback, 1034);
			task.uploadVoice(passwordCode, firstVoicePath, secondVoicePath,
					thirdVoicePath);
			break;
		}

		// Every item, submit included, is also passed to the base class.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Built when the activity is constructed, before onCreate, using the base activity's
	 * getHttpTasks() for the callback's base class.
	 */
	private TaskCallback<Void> uploadCallback = new VoicePasswordChangeCallback(
			this, getHttpTasks());

	@Override
	public void onProgress(int progress) {
		// The latest progress value is kept as the take's duration and checked against 1000 in
		// onEncodeDone.
		recordDuration = progress;
	}

	@Override
	public void onFileSaved(String pathName) {
		// Drops a start that is still queued, so the recorder is not started again after a file is
		// saved.
		handler.removeCallbacks(stopRecordingTask);
	}

	@Override
	protected void setupActionBar(ActionBar actionBar) {
		actionBar.setTitle(R.string.txt_password_setting);
	}

	@Override
	public void onEncodeDone(String fileName) {
		// Short takes are discarded and do not count. For example, a duration of 800 deletes the
		// file and leaves recordCount unchanged, while 1500 stores the path in the next free slot.
		if (this.recordDuration < 1000) {
			File file = new File(fileName);
			file.delete();

			ToastUtil.makeText(this, R.string.msg_record_too_short, Toast.LENGTH_SHORT).show();
			this.recordDuration = 0;
		} else {
			// recordCount chooses the slot; once it reaches 3, no branch matches and the file name
			// is not stored.
			if (recordCount == 0) {
				firstVoicePath = fileName;
				recordCount++;
			} else if (recordCount == 1) {
				secondVoicePath = fileName;
				recordCount++;
			} else if (recordCount == 2) {
				thirdVoicePath = fileName;
				recordCount++;
			}
			// The count, waveform and button changes are posted through MainThreadPoster instead
			// of being applied directly in this callback.
			MainThreadPoster.post(new Runnable() {
				@Override
				public void run() {
					statusView.setText("" + recordCount + "/3");
					clearWaveform();
					// After the third take, recording is turned off and replaced by the reset
					// button, so the user must reset to record again.
					if (recordCount == 3) {
						submitItem.setEnabled(true);
						recordButton.setEnabled(false);
						recordButton.setVisibility(View.GONE);
						resetButton.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	@Override
	public void onRecordStart() {
	}

	public void clearWaveform() {
		// Empties the view's barHeights list directly, throwing away the samples added by
		// drawAmplitude.
		this.audioStreamView.barHeights.clear();
	}

	public void drawAmplitude(int amplitude) {
		this.audioStreamView.addSample(amplitude);
	}

	@Override
	public void onVolume(int currentSpl) {
		// Each level the recorder reports becomes one more waveform sample.
		drawAmplitude(currentSpl);

	}

	/**
	 * Calls audioRecorder.start(). It is posted on the background handler by
	 * RecordHandlerCallback, and removed again by onFileSaved and on touch release when recording
	 * has not begun.
	 */
	final Runnable stopRecordingTask = new Runnable() {
		@Override
		public void run() {
			audioRecorder.start();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			// Asks before discarding the takes; only the dialog's confirm reaches resetRecording
			// through ResetRecordingListener.
			DialogModel dialog = DialogBuilder.create(context, "提示",
					"确认重新录制?", "确定", "取消",
					new ResetRecordingListener(this));
			dialog.setCancelable(true);
			dialog.show(getSupportFragmentManager());
			break;
		}
	}

	/**
	 * Restores the screen to its state before any take: it resets the recorder, disables submit,
	 * shows the record button again and sets the count to zero. It also deletes each saved take
	 * file and clears its path, so submit's check fails until three new takes are recorded.
	 */
	final void resetRecording() {
		audioRecorder.reset();
		submitItem.setEnabled(false);
		statusView.setText(R.string.txt_recording);
		recordButton.setEnabled(true);
		recordButton.setVisibility(View.VISIBLE);
		resetButton.setVisibility(View.GONE);
		recordCount = 0;
		// Files are deleted only for slots that hold a path; empty slots are just cleared.
		if (!StringUtil.isEmpty(firstVoicePath)) {
			File file = new File(firstVoicePath);
			file.delete();
		}
		firstVoicePath = "";
		if (!StringUtil.isEmpty(secondVoicePath)) {
			File file = new File(secondVoicePath);
			file.delete();
		}
		secondVoicePath = "";
		if (!StringUtil.isEmpty(thirdVoicePath)) {
			File file = new File(thirdVoicePath);
			file.delete();
		}
		thirdVoicePath = "";
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// A null token removes every pending message and runnable, including a queued
			// stopRecordingTask and message 0, before the thread is stopped.
			handler.removeCallbacksAndMessages(null);
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
		if (audioRecorder != null) {
			// The listener is cleared before the reference is dropped, because the recorder
			// instance comes from getInstance() and is shared.
			audioRecorder.clearListener();
			audioRecorder = null;
		}
		super.onDestroy();
	}

}
