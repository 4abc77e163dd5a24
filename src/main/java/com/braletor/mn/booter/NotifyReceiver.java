package com.braletor.mn.booter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.common.base.BluetoothStateHolder;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.platformtools.NotificationFactory;
import com.braletor.mn.platformtools.TextFormatter;
import com.braletor.mn.platformtools.WakeLockHolder;
import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.ui.setting.SettingsRingtoneUIActivity;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class NotifyReceiver extends BroadcastReceiver
{
  static WakeLockHolder wakeLock = null;
  private static Context appContext = AppContext.getContext();
  
  @Override
  public void onReceive(Context context, Intent data)
  {
    if (data != null)
    {
      Intent intentService = new Intent(context, NotifyReceiver$NotifyService.class);
      intentService.putExtras(data);
      context.startService(intentService);
    }
  }
  
  static void showNotificationForResId(String userName, int res_msgId, MsgDbRecord msgDbRecord)
  {
    showNotification(userName, AppContext.getContext().getString(res_msgId), msgDbRecord);
  }
  
  static void showNotification(String userName, String msg, MsgDbRecord msgDbRecord)
  {
    if (appContext == null) {
      appContext = AppContext.getContext();
    }
    SharedPreferences preferences = appContext.getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE);
    boolean isShowNewMsgType = preferences.getBoolean("settings_sound", true);

    boolean voiceNotification = false;
    
    // Picasso's memory cache keys end with a newline
    String url =  msgDbRecord.getSenderAvatar()+"\n";
    Bitmap bitmap = trimBitmapBorder(MiniApplication.getImageCache().get(url));
    
    if ((bitmap == null) || (bitmap.isRecycled())) {
      Picasso.with(appContext).load(msgDbRecord.getSenderAvatar()).into(new NoOpImageTarget());
    }
    
    NotificationManager nm = (NotificationManager)AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    
    Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("activity", "ChattingUI");
    intent.putExtra("receiverId", msgDbRecord.getSenderId());
    intent.putExtra("senderAvatar", msgDbRecord.getSenderAvatar());
    intent.putExtra("senderUserName", msgDbRecord.getSenderUserName());
    intent.putExtra("senderNickname", msgDbRecord.getSenderNickname());
    PendingIntent pIntent = PendingIntent.getActivity(AppContext.getContext(), msgDbRecord.getSenderId(), intent, 134217728);
    
    Notification notification = null;
    // bit 0x1: sound, bit 0x2: vibration
    int notifyType;
    if (isShowNewMsgType)
    {
      AudioManager afm = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
      if ((afm != null) && (afm.isWiredHeadsetOn()))
      {
        voiceNotification = true;
        notifyType = 0;
      }
      else
      {
        notifyType = 1;
      }
    }
    else
    {
      notifyType = 0;
    }

    boolean isShowNewMsgVoice = preferences.getBoolean("settings_shake", true);
    if (isShowNewMsgVoice) {
      notifyType |= 0x2;
    }
    String ringtone = preferences.getString("settings.ringtone", SettingsRingtoneUIActivity.DEFAULT_RINGTONE);
    if ((ringtone != null) && (new File(ringtone).exists())) {
      ringtone = SettingsRingtoneUIActivity.DEFAULT_RINGTONE;
    }
    
    if (BluetoothStateHolder.BluetoothStateHelper.state != 2)
    {
      if ((notifyType & 0x2) > 0)
      {
        notifyType &= 0xFFFFFFFD;
        TimeUtil.vibrate(appContext, true);
      }
      if (((notifyType & 0x1) > 0) && (!voiceNotification))
      {
        notifyType &= 0xFFFFFFFE;
        Logger.debug("MiniMsg.NotifyReceiver", "mmnotify sound");
        playRingtone(ringtone);
      }
    }
    String rawNickname = TextFormatter.clean(TextFormatter.format(appContext, userName));
    String msgContent = TextFormatter.clean(TextFormatter.format(appContext, msg));
    int pendingIntent = 2130838385;
    notification = NotificationFactory.create(appContext, -16776961, 300, 1000, 1, pendingIntent, notifyType, ringtone, voiceNotification, rawNickname, rawNickname, msgContent, bitmap, pIntent);
    if (nm != null)
    {
      nm.notify(msgDbRecord.getSenderId(), notification);
      if (voiceNotification) {
        playRingtone(ringtone);
      }
    }
  }
  
  private static Bitmap trimBitmapBorder(Bitmap bitmap)
  {
    if (bitmap == null) {
      return null;
    }
    int border = 6;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    return TimeUtil.scaleBitmap(bitmap, width - border, height - border, false);
  }
  
  static void cancelAllNotifications()
  {
    NotificationManager nm = (NotificationManager)AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancelAll();
  }

  private static void playRingtone(String type) {
    if (appContext == null) {
      appContext = AppContext.getContext();
    }
    if (appContext != null) {
      Uri url = null;
      if (SettingsRingtoneUIActivity.DEFAULT_RINGTONE.equals(type)) {
        url = RingtoneManager.getDefaultUri(2);
      } else {
        url = Uri.parse(type);
      }

      MediaPlayer mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
        }
      });
      boolean started = false;
      try {
        mMediaPlayer.setDataSource(appContext, url);
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
          int toneVolume = 0;
          if (audioManager.isWiredHeadsetOn()) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF);
            int oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);
            toneVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            int volume = toneVolume <= maxVolume ? toneVolume : maxVolume;

            audioManager.setStreamVolume(AudioManager.STREAM_DTMF, volume, 0);

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_DTMF);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
            started = true;
            audioManager.setStreamVolume(AudioManager.STREAM_DTMF, oldVolume, 0);

            Logger.debug("MiniMsg.NotifyReceiver", "oldVolume is %d, toneVolume is %d", oldVolume, volume);
          } else {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
            started = true;
          }
        }
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!started) {
        mMediaPlayer.release();
      }
    }
  }
}
