package com.braletor.mn.booter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.braletor.mn.task.request.AppUpdateTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;

/**
 * Downloads the new version's package from the intent's "url", with the progress notification of
 * AppUpdateTask, and hands it to the installer.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AppUpdateTask(this, new TaskCallback<String>(null) {
            @Override
            public void onResult(TaskResult<String> result) {
                if (result.getResultCode() == 1) {
                    installApk(UpdateService.this, result.getData());
                }
                super.onResult(result);
                stopSelf();
            }
        }, 1042).startDownload(intent.getStringExtra("url"));
        return START_NOT_STICKY;
    }

    /**
     * Opens the installer on the package file, shared through the app's FileProvider.
     */
    public static void installApk(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
