/*
 * Handles the result of a GetCount request made from EditActivity. Only result code 1 is acted on:
 * it compares the installed versionCode with the number the server reports for Android. If the app
 * is already at least that version, or its own package info cannot be read, it shows a toast.
 * Otherwise it starts a VersionCheckTask whose result goes to the activity's versionCheckCallback.
 */
package com.braletor.mn.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.request.VersionCheckTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class AppUpdateCheckCallback extends TaskCallback<GetCount>
{

    final EditActivity activity;

    AppUpdateCheckCallback(EditActivity editactivity, SparseArray sparsearray)
    {
        super(sparsearray);
        activity = editactivity;
    }

    @Override
    public void onResult(TaskResult<GetCount> taskresult)
    {
        int i = taskresult.getResultCode();
        switch (i)
        {
        default:
        	break;
        case 1:
            PackageManager packagemanager = activity.getPackageManager();
            // Stays null if the package lookup throws, and the null case then takes the toast
            // branch below instead of starting a check.
            PackageInfo packageinfo = null;
            try
            {
                packageinfo = packagemanager.getPackageInfo(activity.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException namenotfoundexception)
            {
                namenotfoundexception.printStackTrace();
            }
            // getAndroidVersion() is parsed with Integer.valueOf, which throws
            // NumberFormatException on non-numeric text. For example, with an installed
            // versionCode of 12 and a server value of "13", 12 >= 13 is false, so a
            // VersionCheckTask is started with "12".
            if (packageinfo == null || packageinfo.versionCode >= Integer.valueOf(taskresult.getData().getAndroidVersion()).intValue())
            {
                Toast.makeText(activity, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_LONG).show();
                break;
            } else
            {
                (new VersionCheckTask(activity, activity.versionCheckCallback, 1041)).checkVersion(String.valueOf(packageinfo.versionCode));
            }
            break;
        }
    }
}
