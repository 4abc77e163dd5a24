package com.braletor.mn.platformtools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.braletor.mn.ui.setting.SettingsRingtoneUIActivity;
import com.braletor.mn.util.Logger;

@SuppressWarnings("deprecation")
class NotificationBuilderLegacy {
	/**
	 * Fills Notification fields directly for versions without Notification.Builder; bt and
	 * numEvents are not applied.
	 */
	public Notification build(Context ctx, int ledArgb, int ledOnMs,
			int ledOffMs, int numEvents, int icon, int flags, String ringtone,
			boolean slient, String tickerText, String contentTitle,
			String contentText, Bitmap bt, PendingIntent pending) {

		Notification notification = new Notification();
		notification.ledARGB = ledArgb;
		notification.ledOnMS = ledOnMs;
		notification.ledOffMS = ledOffMs;
		// The LED color and timings take effect only with FLAG_SHOW_LIGHTS set.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.icon = icon;
		notification.tickerText = tickerText;

		Logger.e("MiniMsg.NotificationUtil", "defaults flag " + flags);

		// Same sound rules as the Builder path, except that a custom sound is any ringtone
		// value other than the default ringtone.
		if (slient) {
			// remove the sound bit
			flags &= ~Notification.DEFAULT_SOUND;
		} else {
			// DEFAULT_SOUND bit and a custom sound.
			if (((flags & Notification.DEFAULT_SOUND) != 0)
					&& ringtone != null
					&& !ringtone.equals(SettingsRingtoneUIActivity.DEFAULT_RINGTONE)) {
				// remove the sound bit
				flags &= ~Notification.DEFAULT_SOUND;
				// set the sound
				notification.sound = Uri.parse(ringtone);
			}

		}
		notification.defaults = flags;
		notification.setLatestEventInfo(ctx, contentTitle, contentText,
				pending);
		return notification;
	}
}
