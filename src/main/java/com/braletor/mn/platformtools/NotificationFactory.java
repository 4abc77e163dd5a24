/*
 * Picks a notification builder by API level and passes every argument through unchanged. On
 * Honeycomb (11) and above it uses the Notification.Builder path, and below that the legacy
 * field-setting path. The two paths differ in what counts as a custom sound: the Builder path
 * accepts any non-null uri, while the legacy path also rejects the default ringtone value.
 */
package com.braletor.mn.platformtools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationFactory {
	public static Notification create(Context ctx, int ledArgb, int ledOnMs,
			int ledOffMs, int numEvents, int icon, int flags, String ringtone,
			boolean slient, String tickerText, String contentTitle,
			String contentText, Bitmap bt, PendingIntent pending) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			return new NotificationBuilderApi11().build(ctx, ledArgb,
					ledOnMs, ledOffMs, numEvents, icon, flags, ringtone,
					slient, tickerText, contentTitle, contentText, bt, pending);
		} else
			return new NotificationBuilderLegacy().build(ctx, ledArgb,
					ledOnMs, ledOffMs, numEvents, icon, flags, ringtone,
					slient, tickerText, contentTitle, contentText, bt, pending);
	}
}
