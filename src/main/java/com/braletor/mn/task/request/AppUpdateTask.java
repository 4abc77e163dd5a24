/*
 * Downloads an update package from a URL and mirrors the download in one system notification.
 * startDownload queues the URL, and onPreExecute posts the notification at 0 percent. sendRequest
 * calls AppUpdateApi.downloadApk with an AppUpdateProgress that sets totalSize and posts amounts.
 * onProgressUpdate turns each amount into a percentage of totalSize and redraws the same
 * notification, and onResult either marks it complete or removes it before handing the result to
 * the base class. The notification id 101 and the notification and manager fields are shared by
 * these steps, so onPreExecute must run before the others touch them.
 */
package com.braletor.mn.task.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.braletor.mn.R;
import com.braletor.mn.api.AppUpdateApi;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class AppUpdateTask extends BaseHttpTask {

    private AppUpdateApi updateApi = null;
    /**
     * Set through AppUpdateProgress.setTotal during the download; it is the divisor for every
     * percentage.
     */
    int totalSize = 0;

    private NotificationManager notificationManager = null;
    private Notification notification = null;
    /**
     * Last percentage drawn. A value of 0 means nothing beyond the initial state has been drawn,
     * and it forces the next update to redraw.
     */
    int lastPercent = 0;

    @Override
    protected void onPostExecute(Object obj) {
        onResult((TaskResult) obj);
    }

    public AppUpdateTask(Context mContext, TaskCallback mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        updateApi = AppUpdateApi.getInstance();
    }

    public void startDownload(String apkPath) {
        TaskParams params = new TaskParams();
        params.put("url", apkPath);
        execute(new TaskParams[]{params});
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getService(AppContext.getContext(), 0, intent, 0);

        // Kept in fields so later steps can redraw and re-post the same notification.
        notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.sm_logo_2;
        notification.tickerText = "正在更新觅你";

        RemoteViews contentView = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.listview_down_item);
        notification.contentView = contentView;

        notification.contentView.setTextViewText(R.id.name, "正在下载觅你最新版本:");
        notification.contentView.setImageViewResource(R.id.down, R.drawable.sm_logo_2);
        notification.contentView.setTextViewText(R.id.pro1, "完成:" + 0 + "%");
        // A maximum of 100 makes the bar's value a whole percentage, matching lastPercent.
        notification.contentView.setProgressBar(R.id.progresspar, 100, 0, false);
        notification.defaults = Notification.DEFAULT_SOUND;// 使用默认的声音
        // FLAG_AUTO_CANCEL lets a tap on the notification dismiss it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = contentIntent;

        // Id 101 is reused by every later notify and cancel, so each call replaces this one
        // notification instead of adding another.
        notificationManager.notify(101, notification);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected TaskResult<String> sendRequest(TaskParams... params) {
        // Two listeners go to downloadApk: AppUpdateProgress drives the percentage, while
        // AppUpdateNullListener drops its callbacks.
        TaskResult<String> taskResult = updateApi.downloadApk(params[0].getString("url"), new AppUpdateProgress(this),
                new AppUpdateNullListener(this));
        return taskResult;

    }

    @Override
    protected void onProgressUpdate(Object... aobj) {

        // only refresh the notification once the percentage has moved by more than one
        if (lastPercent != 0 && ((int) (Float.valueOf(aobj[0].toString()) / totalSize * 100) - 1 <= lastPercent)) {
            return;
        }

        // The Integer amount is converted through its string form to a float before dividing, and
        // the cast truncates the percentage toward zero.
        lastPercent = (int) (Float.valueOf(aobj[0].toString()) / totalSize * 100);

        Intent intent = new Intent();

        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, 0);
        // The content intent is replaced on each redraw before the notification is re-posted under
        // the same id.
        notification.contentIntent = contentIntent;
        notification.contentView.setTextViewText(R.id.pro1, "完成:" + lastPercent + "%");
        notification.contentView.setProgressBar(R.id.progresspar, 100, lastPercent, false);
        notificationManager.notify(101, notification);
    }

    @Override
    protected void onResult(TaskResult taskresult) {

        // A failed download removes the notification instead of reporting it finished.
        if (taskresult.getResultCode() != 1) {
            notificationManager.cancel(101);
            super.onResult(taskresult);
            return;
        }
        Intent intent = new Intent();

        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, 0);
        notification.contentIntent = contentIntent;
        notification.contentView.setTextViewText(R.id.pro1, "下载完成,点击安装");
        // The bar is forced to 100 regardless of the last drawn percentage.
        notification.contentView.setProgressBar(R.id.progresspar, 100, 100, false);
        notificationManager.notify(101, notification);

        // On both branches the base class handles the result only after the notification has been
        // updated.
        super.onResult(taskresult);
    }
}
