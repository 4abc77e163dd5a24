/*
 * Handles a count reply for MainActivity. On success it records the check time. When the reply's
 * Android version number is above the installed version code, it also starts a version check whose
 * reply goes to the activity's updateCallback.
 */
package com.braletor.friendzone.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.request.VersionCheckTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class VersionCheckCallback extends TaskCallback<GetCount> {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity, SparseArray inst) {
        super(inst);
        this.activity = activity;
    }

    @Override
    public void onResult(TaskResult<GetCount> result) {
        if (result.getResultCode() == 1) {
            // The time is stored on every success, even when no newer version is found.
            AppPreferences.setVersionLatestUpdateTime(System.currentTimeMillis());
            PackageManager packageManager = activity.getPackageManager();//接来的就是获取到当前应用的版本号
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException p3) {
                p3.printStackTrace();
            }
            // Example: with installed version code 12 and a reply version of 13, VersionCheckTask
            // starts with id 1041 and sends "12"; a reply version of 12 does nothing.
            if (packageInfo!=null && packageInfo.versionCode < Integer.valueOf(result.getData().getAndroidVersion())) {
                VersionCheckTask task = new VersionCheckTask(activity, activity.updateCallback, 1041);
                task.checkVersion(packageInfo.versionCode + "");
            }
        }
    }
}
