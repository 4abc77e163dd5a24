/*
 * Turns a successful version check reply into a status bar notification about the new version. The
 * custom layout shows the version name and fix info, and a tap starts UpdateService with the
 * download URL in the "url" extra. Failures and replies without data show nothing.
 */
package com.braletor.friendzone.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.booter.UpdateService;
import com.braletor.mn.model.Version;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class UpdateNotifier extends TaskCallback<Version> {
    final MainActivity activity;

    UpdateNotifier(MainActivity activity, SparseArray inst) {
        super(inst);
        this.activity = activity;
    }

    @Override
    public void onResult(TaskResult<Version> result1) {
        if (result1.getResultCode() == 1 && result1.getData() != null) {
            //发以个通知,一个相应的通知,将服务返回的信息封装到时intent上面
            NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();//每次先推出以前的显示的的通知
            // Uses the field-based Notification API: flags, icon, ticker, defaults, contentView
            // and contentIntent are set directly on the object.
            Notification mNotification = new Notification();
            // 设置通知消息的标志：FLAG_AUTO_CANCEL 表明当通知被用户点击时，通知将被清除。
            //此外的另一个值FLAG_ONGOING_EVENT则表示当通知被用户点击时，通知不将被清除。
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.icon = 2130838385;
            // The ticker text shows briefly in the status bar as the notification arrives.
            mNotification.tickerText = new StringBuffer("新版本更新通知");
            //通知时发出默认的声音
            mNotification.defaults |= Notification.DEFAULT_SOUND;
            //通知时闪动
            mNotification.defaults |= Notification.DEFAULT_LIGHTS;
            //定义通知栏展现的内容信息
            mNotification.contentView = new RemoteViews(activity.getPackageName(), 2130903178);
            mNotification.contentView.setTextViewText(R.id.rateBar, "觅你最新版本:" + result1.getData().getVersionName());
            mNotification.contentView.setTextViewText(R.id.contentText, result1.getData().getFixInfo());
            mNotification.contentView.setImageViewResource(R.id.rateImage, 2130838277);
            // The intent targets the service directly, so a tap starts UpdateService rather than
            // an activity.
            Intent intent = new Intent(activity, UpdateService.class);
            //这里将版本更新包下载的地址传给更新service
            intent.putExtra("url", result1.getData().getDownloadUrl());
            // With request code 0, a later call for an equal intent returns the existing
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the new ones.
            PendingIntent pendingIntent = PendingIntent.getService(activity, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentIntent = pendingIntent;
            // Every notice uses id 0, so a newer notice replaces an older one that is still
            // showing.
            notificationManager.notify(0, mNotification);
        }
    }
}
