/*
 * Drives the sign-in screen. On creation it does one of three things with the first stored
 * account: it goes straight to MainActivity when auto-login applies, it shows that saved account,
 * or, when no account is stored, it shows an empty phone/email form. Password login checks the
 * input and sends it, with the longitude and latitude fields, through LoginTask; voice login
 * records through the shared AudioRecordUtils, and onEncodeDone uploads the encoded file through
 * UploadOpusTask. Recorder work runs on voiceHandler's own HandlerThread, and the RecordCallback
 * methods feed volume samples to the waveform view and the recorded length to recordResultCode.
 * loginMode picks the visible form: 0 is password, 1 is voice.
 */
package com.braletor.friendzone.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.braletor.mn.R;
import com.braletor.mn.animation.AnimationBuilder;
import com.braletor.mn.animation.LabelAnimator;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.request.VoiceCodeTask;
import com.braletor.mn.task.request.LoginTask;
import com.braletor.mn.task.request.UploadOpusTask;
import com.braletor.mn.ui.widget.AudioStreamView;
import com.braletor.mn.ui.widget.CardViewLLyaout;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.util.EventLogger;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, touch, global-layout and recorder listener, so UI events and
 * RecordCallback calls share the fields below.
 */
public class LoginActivity extends MNBaseActivity implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, RecordCallback {
    private CircleImageView avatarView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private CardViewLLyaout loginCard;
    private TextView titleView;
    EditText phoneInput;
    EditText passwordInput;
    private LinearLayout passwordForm;
    private LinearLayout voiceForm;
    LinearLayout savedAccountLayout;
    private TextView nicknameView;
    ImageButton voiceButton;
    private TextView forgotPasswordView;
    private TextView switchModeView;
    private TextView hintView;
    private Button loginButton;
    private AudioStreamView audioStreamView;
    private Toolbar toolbar;

    /**
     * Singleton recorder prepared with this activity in onCreate; onDestroy clears its listener
     * and sets this field to null.
     */
    AudioRecordUtils audioRecorder = null;

    /**
     * 0 shows the password form and login button, 1 shows the voice form; only the switch button
     * and the switch-account menu item change it.
     */
    private int loginMode = 0;
    private String statusText = "";
    private LocationClient locationClient;
    private LoginLocationListener locationListener;
    /**
     * Last value from onProgress; onEncodeDone treats anything below 1000 as a too-short recording
     * and resets it to 0.
     */
    int recordResultCode = 0;
    boolean pressing = false;
    boolean loggingIn = false;
    /**
     * Passed unchanged as the type argument of every voice upload.
     */
    private int voiceLoginType = 1;
    /**
     * Tallest scroll view height seen so far; onGlobalLayout measures how far the current height
     * falls below it to tell that the window has shrunk, as when the soft keyboard opens.
     */
    private int maxScrollHeight = 0;
    /**
     * Coordinate system name given to LocationClientOption.setCoorType in configureLocation.
     */
    private String coordinateType = "gcj02";
    /**
     * Both start at 0 and are sent as strings with each password and voice login, so an early
     * request carries "0.0".
     */
    double longitude = 0;
    double latitude = 0;
    com.braletor.mn.db.account.AccountTable accountDao;
    Context activityContext;
    /**
     * Starts empty, is shown in accountIdView, and is emptied again by the switch-account item;
     * voice mode can only be entered while it is non-empty.
     */
    String accountId = "";
    TextView accountIdView;
    /**
     * Its messages run on voiceThread's looper, off the main thread, and LoginHandlerCallback
     * handles them.
     */
    Handler voiceHandler;
    private HandlerThread voiceThread;
    /**
     * Request code for the VoiceCodeTask sent for a saved account; countCallback receives that
     * task's answer.
     */
    private static final int CODE_COUNTCALL = 1032;
    TaskCallback<GetCount> countCallback = new VoiceCodeCallback(this, getHttpTasks());

    int screenHeight;

    /**
     * Receives the LoginTask result that the login button starts.
     */
    private TaskCallback<Account> loginCallback = new LoginSuccessCallback(this, getHttpTasks());

    //当渲染窗口大小变化时的回调
    @Override
    public void onGlobalLayout() {
        // The maximum only grows: after a first layout at 1200 px, a later one at 700 px leaves it
        // at 1200.
        if (maxScrollHeight == 0 || maxScrollHeight < scrollView.getHeight()) {
            maxScrollHeight = scrollView.getHeight();
        }

        // With those numbers distance is 500, and if the password field has focus the view scrolls
        // to the bottom to keep the field above the keyboard, then focus is requested again after
        // the scroll.
        int distance = maxScrollHeight - scrollView.getHeight();
        if (distance > 0 && passwordInput.isFocused()) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle be) {
        super.onCreate(be);
        // The account table must exist before the stored-account check further down.
        accountDao = new com.braletor.mn.db.account.AccountTable(this);
        setUseBaseLayout(false);

        // Translucent status bars only exist from KitKat on; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_mn_login_main);
        activityContext = this;


        toolbar = (Toolbar) findViewOrThrow(R.id.mn_main_toolbar);
        toolbar.setTitle(R.string.login_action_text);
        setSupportActionBar(toolbar);
        // These calls need the toolbar already installed by setSupportActionBar so that they act
        // on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.mn_ic_backstack_content_normal);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Touches on the scroll view go to onTouch, which hides the keyboard; the layout listener
        // drives onGlobalLayout.
        scrollView.setOnTouchListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        loginCard = (CardViewLLyaout) findViewById(R.id.loginCard);
        titleView = (TextView) findViewById(R.id.textView2);
        accountIdView = (TextView) findViewById(R.id.accountId);
        // accountId is still empty here, so the label starts blank.
        accountIdView.setText(accountId);
        hintView = (TextView) findViewById(R.id.hint);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        phoneInput.setText(AppPreferences.getEmail());
        passwordInput = (EditText) findViewById(R.id.pwInput);
        // Also goes to onTouch, which leaves the keyboard open for this field only.
        passwordInput.setOnTouchListener(this);
        forgotPasswordView = (TextView) findViewById(R.id.forgotButton);
        forgotPasswordView.setOnClickListener(this);
        voiceButton = (ImageButton) findViewById(R.id.voiceButton);
        voiceButton.setOnTouchListener(new LoginTouchListener(this));
        switchModeView = (TextView) findViewById(R.id.switchButton);
        switchModeView.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        passwordForm = (LinearLayout) findViewById(R.id.passwordForm);
        voiceForm = (LinearLayout) findViewById(R.id.voiceForm);
        // Starts in password mode to match loginMode 0.
        voiceForm.setVisibility(View.GONE);


        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        voiceThread = new HandlerThread("VoiceHandlerThread");
        voiceThread.start();
        voiceHandler = new Handler(voiceThread.getLooper(), new LoginHandlerCallback(this));


        audioRecorder = AudioRecordUtils.getInstance();
        audioRecorder.prepare(this);


        savedAccountLayout = (LinearLayout) findViewById(R.id.saved_account);
        avatarView = (CircleImageView) findViewById(R.id.imgAvatar);
        nicknameView = (TextView) findViewById(R.id.user_name);
        // Only the first entry of the query result is used; it becomes the app's current account,
        // and its cookie becomes the app's cookie.
        if (accountDao.getCount() > 0) {
            List<Account> accounts = accountDao.query(null, new boolean[]{true}, null);
            MiniApplication.setAccount(accounts.get(0));
            if (accounts != null && accounts.get(0) != null) {

                MiniApplication.setCookie(accounts.get(0).getCookieName(), accounts.get(0).getCookieValue());
            }


            // Auto-login needs the preference at 1 and a non-empty avatar. MainActivity then
            // starts, every activity on the shared stack is finished and the stack emptied, and
            // this screen finishes and returns early, so the location client and keyboard timer
            // below are never started.
            if (AppPreferences.getAutoLogin() == 1 && !StringUtil.isEmpty(accounts.get(0).getAvatar())) {


                MiniApplication.setLoginUser(accounts.get(0).getUserId(), accounts.get(0).getCookieValue());


                Intent i = new Intent(this, MainActivity.class);
                this.startActivity(i);

                for (Activity a : MiniApplication.getActivityStack()) {
                    a.finish();
                }
                MiniApplication.getActivityStack().clear();


                finish();

                return;
            }

            // Without auto-login, the saved-account card replaces the login card and is filled
            // from the same stored account.
            savedAccountLayout.setVisibility(View.VISIBLE);
            loginCard.setVisibility(View.GONE);
            phoneInput.setText(accounts.get(0).getUserName());
            if (!StringUtil.isEmpty(accounts.get(0).getAvatar())) {
                // The placeholder shows while the image loads; the tag links the request to this
                // activity.
                Picasso.with(this).load(accounts.get(0).getAvatar()).tag(this).placeholder(R.drawable.default_avatar).into(avatarView);
            }
            // The nickname is parsed for emoji at the view's current text size.
            nicknameView.setText(com.braletor.mn.platformtools.EmojiTextUtil.parseEmoji(com.braletor.mn.app.AppContext.getContext(), accounts.get(0).getNickName(), (int) nicknameView.getTextSize(),
                    false));
            // Asks for a voice code for the saved user name; countCallback receives the result.
            new VoiceCodeTask(activityContext, countCallback, CODE_COUNTCALL).requestVoiceCode(accounts.get(0).getUserName());
        } else {
            savedAccountLayout.setVisibility(View.GONE);
            loginCard.setVisibility(View.VISIBLE);

        }


        // Options are set by configureLocation before start, so the first request already uses
        // them.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LoginLocationListener(this);
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();


        audioStreamView = (AudioStreamView) findViewById(R.id.audioStreamView);


        phoneInput.addTextChangedListener(new LoginInputWatcher(this));


        // Runs once after 500 ms on the Timer's own thread. It opens the keyboard on the password
        // field when the saved account is showing, otherwise on the phone field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (savedAccountLayout.getVisibility() == View.VISIBLE) {
                    InputMethodManager inputManager = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(passwordInput, 0);
                } else {
                    InputMethodManager inputManager = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(phoneInput, 0);
                }
            }
        }, 500);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_login_activity, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Switch-account item: resets the screen to an empty password form, then deletes all
            // stored accounts, clears the current account, cookie and saved email, and sets both
            // auto-login flags to 0, so the next start shows the empty login card.
            case R.id.action_login:

                savedAccountLayout.setVisibility(View.GONE);
                loginCard.setVisibility(View.VISIBLE);
                accountId = "";
                // Voice login is blocked because accountId was just emptied.
                voiceButton.setEnabled(false);
                switchModeView.setText(R.string.login_voicelogin);
                loginButton.setVisibility(View.VISIBLE);
                passwordForm.setVisibility(View.VISIBLE);
                voiceForm.setVisibility(View.GONE);
                loginMode = 0;
                titleView.setText(R.string.login_txt_login);
                hintView.setText(R.string.login_passwordlogin);
                animateLabels();
                phoneInput.setText("");
                passwordInput.setFocusable(true);
                passwordInput.requestFocus();
                showSoftKeyboard();

                accountDao.deleteAll();

                MiniApplication.setAccount(null);
                MiniApplication.setCookie("", "");
                AppPreferences.setEmail("");
                AppPreferences.setAutoLogin(0);
                AppPreferences.setAutoLoginIM(0);


                break;

            // Sign-up and code login, kept on the shared activity stack as forgot-password is,
            // so that their login closes this screen.
            case R.id.action_register:
                MiniApplication.setCurrentActivity(this);
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.action_code_login:
                MiniApplication.setCurrentActivity(this);
                startActivity(new Intent(this, ValidateCode.class));
                break;

            case android.R.id.home:

                // Empties the shared activity stack when it has entries, so the screens kept there
                // are not closed later by a login, then closes this one.
                if (MiniApplication.getActivityStack() != null && MiniApplication.getActivityStack().size() > 0) {

                    MiniApplication.getActivityStack().clear();
                }
                finish();

                break;


        }


        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the stack the same way as the up button, then the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && MiniApplication.getActivityStack() != null && MiniApplication.getActivityStack().size() > 0) {

            MiniApplication.getActivityStack().clear();


        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: account is a mobile number or email, password non-empty,
            // password format valid, at least 6 characters. The first failure shows its toast and
            // sends nothing.
            case R.id.loginButton:
                if (!(StringUtil.isMobileNumber(phoneInput.getText().toString())) && !(StringUtil.isEmail(phoneInput.getText().toString()))) {
                    Toast.makeText(LoginActivity.this, "手机号邮箱格式有误", Toast.LENGTH_LONG).show();
                    break;
                }
                if (StringUtil.isEmpty(passwordInput.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!StringUtil.isValidPassword(passwordInput.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "密码格式有误", Toast.LENGTH_LONG).show();

                } else {


                    // Length is measured after trimming, so surrounding spaces do not count toward
                    // the six.
                    if (passwordInput.getText().toString().trim().length() < 6) {

                        Toast.makeText(LoginActivity.this, "密码长度不能小于6位", Toast.LENGTH_LONG).show();

                    } else {

                        EventLogger.logEvent("txtLogin");
                        // Account and password are trimmed before sending; request code 1001 goes
                        // with the LoginTask.
                        new LoginTask(this, loginCallback, 1001).login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), "" + longitude, "" + latitude);

                    }
                }

                break;
            case R.id.forgotButton:
                EventLogger.logEvent("forgetPassword");
                MiniApplication.setCurrentActivity(this);
                startActivity(new Intent(this, ForgetPasswordVerifyActivity.class));

                break;
            case R.id.switchButton:
                EventLogger.logEvent("txtVoiceChange");

                // While accountId is empty, voice mode is refused with a toast and the password
                // form stays.
                if (loginMode == 0) {

                    if (StringUtil.isEmpty(this.accountId)) {
                        Toast.makeText(activityContext, "获取帐号信息失败,请使用文本密码登录", Toast.LENGTH_LONG).show();
                        return;
                    }
                    switchModeView.setText(R.string.login_txt_login);
                    loginButton.setVisibility(View.GONE);
                    passwordForm.setVisibility(View.GONE);
                    voiceForm.setVisibility(View.VISIBLE);
                    loginMode = 1;
                    titleView.setText(R.string.login_voicelogin);
                    hintView.setText(R.string.login_voiceloginhint);
                    // The password field is now hidden, so the keyboard is closed.
                    hideSoftKeyboard();
                    animateLabels();
                } else if (loginMode == 1) {
                    switchModeView.setText(R.string.login_voicelogin);
                    loginButton.setVisibility(View.VISIBLE);
                    passwordForm.setVisibility(View.VISIBLE);
                    voiceForm.setVisibility(View.GONE);
                    loginMode = 0;
                    titleView.setText(R.string.login_txt_login);
                    hintView.setText(R.string.login_passwordlogin);
                    animateLabels();
                    // Going back to password mode refocuses the password field and reopens the
                    // keyboard.
                    passwordInput.setFocusable(true);
                    passwordInput.requestFocus();
                    showSoftKeyboard();


                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onVolume(int volume) {
        // Each volume value goes to the waveform view as a new sample through setVoiceLevel.
        setVoiceLevel(volume);
    }

    @Override
    public void onProgress(int progress) {
        // Only the latest value is kept; onEncodeDone reads it to judge the recording's length.
        recordResultCode = progress;

    }

    @Override
    public void onFileSaved(String path) {
        // Once the file is saved, any stopRecordingTask still queued on voiceHandler is dropped so
        // it cannot start recording afterwards.
        voiceHandler.removeCallbacks(stopRecordingTask);

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onEncodeDone(String s) {


        // Below 1000 the encoded file is deleted and the counter reset: a value of 800 shows the
        // too-short message. With 1500, the file at s is uploaded with the phone text,
        // voiceLoginType and coordinates under request code 1006.
        if (recordResultCode < 1000) {
            new File(s).delete();
            ToastUtil.makeText(LoginActivity.this, R.string.msg_err_recordshort, Toast.LENGTH_SHORT).show();
            recordResultCode = 0;


        } else {
            EventLogger.logEvent("voiceLogin");
            new UploadOpusTask(LoginActivity.this, voiceLoginCallback, 1006).uploadOpus(phoneInput.getText().toString(), s, voiceLoginType, "" + longitude, "" + latitude);
        }


    }

    /**
     * Plays the same 700 ms LabelAnimator on the title and hint after each mode change, so the new
     * texts animate in.
     */
    private void animateLabels() {


        AnimationBuilder.with(new LabelAnimator())
                .duration(700)
                .playOn(titleView);

        AnimationBuilder.with(new LabelAnimator())
                .duration(700)
                .playOn(hintView);
    }


    /**
     * Starts the recorder when run; onFileSaved removes any pending post of it from voiceHandler.
     */
    Runnable stopRecordingTask = new Runnable() {
        @Override
        public void run() {

            audioRecorder.start();
        }
    };
    /**
     * Receives the result of the voice upload that onEncodeDone sends.
     */
    private TaskCallback<Account> voiceLoginCallback = new LoginResultCallback(this, getHttpTasks());


    /**
     * A touch anywhere but the password field hides the keyboard; returning false lets the view
     * still handle the touch, so scrolling and typing keep working.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.pwInput) {
            hideSoftKeyboard();
        }


        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        // Before Jelly Bean the removal method has the older name; either call detaches the
        // listener added in onCreate, so onGlobalLayout is not called after destruction.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // locationClient is still null when auto-login returned early from onCreate.
        if (null != locationClient) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        // The recorder comes from getInstance, so only its listener is cleared and this reference
        // dropped.
        if (audioRecorder != null) {
            audioRecorder.clearListener();
            audioRecorder = null;
        }


        super.onDestroy();
    }

    /**
     * Empty on purpose: the toolbar is set up in onCreate.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    /**
     * Battery-saving mode, coordinates in coordinateType, a request every 1000 ms, and address
     * lookup; it must run before locationClient.start.
     */
    private void configureLocation() {
        final LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationMode.Battery_Saving);
        locationClientOption.setCoorType(coordinateType);
        locationClientOption.setScanSpan(1000);// 1s
        locationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationClientOption);


    }


    /**
     * Empties the bar heights held by the waveform view directly.
     */
    public void clearVoiceWaveform() {
        audioStreamView.barHeights.clear();

    }

    public void setVoiceLevel(int lev) {
        audioStreamView.addSample(lev);

    }

    /**
     * Does the same keyboard check as the timer task in onCreate; visibility 0 is View.VISIBLE.
     */
    static class OpenKeyboardTask extends TimerTask {
        final LoginActivity activity;

        OpenKeyboardTask(LoginActivity loginActivity) {
            this.activity = loginActivity;
        }

        @Override
        public void run() {
            if (this.activity.savedAccountLayout.getVisibility() == 0) {
                ((InputMethodManager) this.activity.passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.passwordInput, 0);
            } else {
                ((InputMethodManager) this.activity.phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.phoneInput, 0);
            }
        }
    }

    /**
     * Runs the recording loop through the activity's recorder, the same as stopRecordingTask.
     */
    static class StartRecordingRunnable implements Runnable {
        /**
         * The runnable holds a plain reference, so the activity stays reachable while it is
         * queued.
         */
        final LoginActivity activity;

        StartRecordingRunnable(LoginActivity loginActivity) {
            this.activity = loginActivity;
        }

        @Override
        public void run() {
            this.activity.audioRecorder.start();
        }
    }
}
