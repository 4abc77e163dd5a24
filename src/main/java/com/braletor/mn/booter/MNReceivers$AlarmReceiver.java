package com.braletor.mn.booter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.braletor.mn.platformtools.AlarmTimer;

/**
 * Wakes the push service every five minutes: keeps CoreService started and polls the alarm
 * timers.
 */
public class MNReceivers$AlarmReceiver extends BroadcastReceiver {

    static void startAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(context, MNReceivers$AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5 * 60 * 1000, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, CoreService.class));
        AlarmTimer.getNextDelay();
    }
}
