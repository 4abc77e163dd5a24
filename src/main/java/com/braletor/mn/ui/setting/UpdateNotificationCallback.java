/*
 * Receives the results of the update download for EditActivity. Result -1 clears this app's
 * notifications and posts one notification with a custom layout that shows the version name and
 * the task's message. Result 1 passes the task's String data to activity.onDownloadComplete, and
 * any other code is ignored.
 */
package com.braletor.mn.ui.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class UpdateNotificationCallback extends TaskCallback<String>
{

    final EditActivity activity;

    UpdateNotificationCallback(EditActivity editactivity, SparseArray sparsearray)
    {
        super(sparsearray);
        activity = editactivity;
    }

    @Override
    public void onResult(TaskResult<String> taskresult)
    {
        int i = taskresult.getResultCode();
        switch (i)
        {
        default:
        	break;
        case -1:
            NotificationManager notificationmanager = (NotificationManager)AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not just id 0, before the
            // new one is shown.
            notificationmanager.cancelAll();
            Notification notification = new Notification();
            // Bits are ORed in, so flags and defaults already set on the Notification are kept.
            notification.flags = 0x10 | notification.flags;
            notification.icon = R.drawable.icon;
            notification.tickerText = new StringBuffer("\u65b0\u7248\u672c\u66f4\u65b0\u901a\u77e5");
            notification.defaults = 4 | notification.defaults;
            notification.defaults = 1 | notification.defaults;
            notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.notification_item);
            // versionName is set on the activity by VersionInfoCallback before the download
            // starts, so the title shows the version that was offered.
            notification.contentView.setTextViewText(R.id.notificationTitle, "\u89c5\u4f60" + activity.versionName);
            // Each -1 result puts its message into the notificationPercent view.
            notification.contentView.setTextViewText(R.id.notificationPercent, taskresult.getMessage());
            notification.contentView.setImageViewResource(R.id.notificationImage, R.drawable.ic_launcher);
            Intent intent = new Intent();
            // The content intent wraps an empty Intent with request code 0 and flags 0.
            notification.contentIntent = PendingIntent.getService(AppContext.getContext(), 0, intent, 0);
            // Id 0 is the same on every call, so each update replaces the last notification rather
            // than adding one.
            notificationmanager.notify(0, notification);
            break;
        case 1:
        	activity.onDownloadComplete(taskresult.getData());
        	break;
        }
    }
}
