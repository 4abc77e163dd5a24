package com.braletor.mn.platformtools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.braletor.mn.util.Logger;

class NotificationBuilderApi11 {

	/**
	 * Build a notification.
	 * 
	 * @param context
	 *            Context
	 * @param ledARGB
	 *            ARGB of led
	 * @param ledOnMS
	 *            Led on time in milliseconds
	 * @param ledOffMS
	 *            Led off time in milliseconds
	 * @param number
	 *            Not used
	 * @param icon
	 *            Icon id
	 * @param defaults
	 *            Notification.DEFAULT_SOUND, Notification.DEFAULT_VIBRATE,
	 *            Notification.DEFAULT_LIGHTS ...
	 * @param uri
	 *            Ringtone uri
	 * @param silent
	 *            Silent setting
	 * @param tickerText
	 *            Pop-up message
	 * @param contentTitle
	 *            Content title
	 * @param contentText
	 *            Content details
	 * @param bt
	 *            Large icon
	 * @param pending
	 *            Content intent
	 * @return the built notification
	 */

	public Notification build(Context context, int ledARGB, int ledOnMS, int ledOffMS,
			int number, int icon, int defaults, String uri, boolean silent, String tickerText, String contentTitle,
			String contentText, Bitmap bt, PendingIntent pending) {

		// The number parameter is not applied.
		Notification.Builder notifu = new Notification.Builder(context)
				.setLights(ledARGB, ledOnMS, ledOffMS).setSmallIcon(icon)
				.setWhen(System.currentTimeMillis()).setTicker(tickerText)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(pending);

		// A custom sound replaces the default. When DEFAULT_SOUND is set and uri is given, the bit
		// is cleared so the default sound does not override setSound. Silent clears the bit and
		// sets no sound; e.g. defaults 7 (sound, vibrate, lights) becomes 6.
		if (silent) {
			// remove the sound bit
			defaults &= ~Notification.DEFAULT_SOUND;
		} else {
			// DEFAULT_SOUND bit and a custom sound.
			if (((defaults & Notification.DEFAULT_SOUND) != 0) && uri != null) {
				// remove the sound bit
				defaults &= ~Notification.DEFAULT_SOUND;
				// set the sound
				notifu.setSound(Uri.parse(uri));
			}
		}
		Logger.e("MiniMsg.NotificationUtil", "defaults flag " + defaults);
		
		notifu.setDefaults(defaults);

		// A recycled bitmap cannot be drawn, so it is skipped and no large icon is shown.
		if (bt != null && !bt.isRecycled()) {
			 notifu.setLargeIcon(bt);
		}
		// getNotification is the older name of Notification.Builder.build().
		return notifu.getNotification();
	}
}
