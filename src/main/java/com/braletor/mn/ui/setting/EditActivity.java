/*
 * Routes each settings row's tap through one onClick switch. The update check starts a count
 * request whose result goes to AppUpdateCheckCallback, and onDownloadComplete passes a finished
 * download to the installer. Logout clears both auto-login flags, sends a logout message, and
 * restarts at the login screen on a fresh task.
 */
package com.braletor.mn.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.friendzone.ui.LoginActivity;
import com.braletor.mn.R;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.booter.UpdateService;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.model.Version;
import com.braletor.mn.task.request.CountTask;
import com.braletor.mn.task.socket.LogoutMessageSender;
import com.braletor.mn.task.support.TaskCallback;

/**
 * The settings screen: update check, text password, ringtone, voice password and logout.
 */
public class EditActivity extends BackBaseActivity implements View.OnClickListener {

    /**
     * Name of the version offered by the update check, for the download notification.
     */
    String versionName;

    /**
     * These callbacks are built during field initialisation, before onCreate runs, and each one is
     * given getHttpTasks(). versionCheckCallback and downloadCallback are package-visible fields
     * built alongside the update-check callback.
     */
    private TaskCallback<GetCount> updateCheckCallback = new AppUpdateCheckCallback(this, getHttpTasks());
    TaskCallback<Version> versionCheckCallback = new VersionInfoCallback(this, getHttpTasks());
    TaskCallback<String> downloadCallback = new UpdateNotificationCallback(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        findViewById(R.id.setting_check_update).setOnClickListener(this);
        findViewById(R.id.setting_text_password).setOnClickListener(this);
        findViewById(R.id.setting_ringtone).setOnClickListener(this);
        findViewById(R.id.setting_voice_password).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.setting_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_check_update:
                // A new CountTask is made on each tap, so repeated taps each send their own
                // request. 1032 is passed to it unchanged.
                new CountTask(this, updateCheckCallback, 1032).requestCount();
                break;
            case R.id.setting_text_password:
                startActivity(new Intent(this, TxtPasswordSettingActivity.class));
                break;
            case R.id.setting_ringtone:
                startActivity(new Intent(this, SettingsRingtoneUIActivity.class));
                break;
            case R.id.setting_voice_password:
                startActivity(new Intent(this, VoicePasswordSettingActivity.class));
                break;
            case R.id.setting_logout:
                // Both flags are cleared before the logout message is sent, so they are already
                // off whatever the outcome of the send.
                AppPreferences.setAutoLogin(0);
                AppPreferences.setAutoLoginIM(0);
                // The login screen is started right after send() returns, without waiting for the
                // result that EmptyTaskCallback receives.
                new LogoutMessageSender(new EmptyTaskCallback(this)).send();
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity of the current task, so
                // Back from the login screen cannot return to settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The new version's package is downloaded to path: hand it to the installer.
     */
    void onDownloadComplete(String path) {
        UpdateService.installApk(this, path);
    }
}
