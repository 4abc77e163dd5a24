/*
 * Turns incoming push intents into stored messages and system notifications. The broadcast
 * receiver only copies its intent's extras into a start request for NotifyService. Unless asked to
 * clear all notifications, the service prepares account storage, the socket connection and a wake
 * lock, then decodes a serialized MiniMessage from the intent. Depending on an extra, the message
 * is either written to the message store and passed to registered network callbacks, or only
 * shown. Request messages on both paths end in showNotification, which reads sound and vibration
 * settings, rings or vibrates itself in some states and posts one notification per sender.
 */
package com.braletor.mn.booter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.common.base.BluetoothStateHolder;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.modelvoice.VoiceDownloader;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.platformtools.NotificationFactory;
import com.braletor.mn.platformtools.TextFormatter;
import com.braletor.mn.platformtools.WakeLockHolder;
import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.ui.setting.SettingsRingtoneUIActivity;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.SerializationUtil;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class NotifyReceiver extends BroadcastReceiver
{
  /**
   * Holds the wake lock from the latest startWakeLockTimer call; each call overwrites the field
   * with a new holder acquired for a fixed time.
   */
  static WakeLockHolder wakeLock = null;
  /**
   * Read once at class load and possibly still null then, so showNotification and playRingtone
   * fetch it again when it is null.
   */
  private static Context appContext = AppContext.getContext();
  
  @Override
  public void onReceive(Context context, Intent data)
  {
    // A null intent is dropped; otherwise every extra is copied so NotifyService sees the same
    // keys, such as notify_mini_message and notify_mini_uin.
    if (data != null)
    {
      Intent intentService = new Intent(context, NotifyService.class);
      intentService.putExtras(data);
      context.startService(intentService);
    }
  }
  
  /**
   * Resolves a string resource to text and delegates, so callers can show a fixed hint such as the
   * image or voice label instead of message content.
   */
  static void showNotificationForResId(String userName, int res_msgId, MsgDbRecord msgDbRecord)
  {
    showNotification(userName, AppContext.getContext().getString(res_msgId), msgDbRecord);
  }
  
  /**
   * Builds and posts a notification for one received message. Preferences decide the sound and
   * vibration bits; depending on Bluetooth state and headset, the app vibrates or plays the
   * ringtone itself and clears the matching bits so NotificationFactory does not repeat them.
   * msgDbRecord must be non-null, as its avatar, id and names are read unconditionally.
   */
  static void showNotification(String userName, String msg, MsgDbRecord msgDbRecord)
  {
    if (appContext == null) {
      appContext = AppContext.getContext();
    }
    SharedPreferences preferences = appContext.getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE);
    // settings_sound, default true, decides whether sound is wanted at all.
    boolean isShowNewMsgType = preferences.getBoolean("settings_sound", true);

    // Becomes true only when sound is wanted and a wired headset is plugged in; the ringtone is
    // then played after the notification is posted rather than through the notification bits.
    boolean voiceNotification = false;
    
    // Picasso's memory cache keys end with a newline
    String url =  msgDbRecord.getSenderAvatar()+"\n";
    // The cache lookup returns null when the avatar is not cached; trimBitmapBorder passes null
    // through.
    Bitmap bitmap = trimBitmapBorder(MiniApplication.getImageCache().get(url));
    
    // A missing or recycled bitmap starts a Picasso load whose result NoOpImageTarget discards;
    // this notification still goes out with the bitmap as found.
    if ((bitmap == null) || (bitmap.isRecycled())) {
      Picasso.with(appContext).load(msgDbRecord.getSenderAvatar()).into(new NoOpImageTarget());
    }
    
    NotificationManager nm = (NotificationManager)AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    
    Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
    // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front and delivers the
    // intent to it instead of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // These extras name the chat screen and the sender; their keys must match those read on the
    // MainActivity side.
    intent.putExtra("activity", "ChattingUI");
    intent.putExtra("receiverId", msgDbRecord.getSenderId());
    intent.putExtra("senderAvatar", msgDbRecord.getSenderAvatar());
    intent.putExtra("senderUserName", msgDbRecord.getSenderUserName());
    intent.putExtra("senderNickname", msgDbRecord.getSenderNickname());
    // The request code is the sender id, so each sender keeps a distinct PendingIntent, and
    // FLAG_UPDATE_CURRENT refreshes its extras when the same sender writes again.
    PendingIntent pIntent = PendingIntent.getActivity(AppContext.getContext(), msgDbRecord.getSenderId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    
    Notification notification = null;
    // bit 0x1: sound, bit 0x2: vibration
    int notifyType;
    // Only bit 0x1 is decided here: it is set when sound is on and no wired headset is plugged in;
    // with a headset the sound goes through voiceNotification instead.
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

    // isShowNewMsgVoice reads settings_shake and adds the vibration bit. Example: sound on, no
    // headset, shake on gives 0x1 | 0x2 = 3.
    boolean isShowNewMsgVoice = preferences.getBoolean("settings_shake", true);
    if (isShowNewMsgVoice) {
      notifyType |= 0x2;
    }
    // Stored ringtone setting with DEFAULT_RINGTONE as fallback; playRingtone maps that marker to
    // the system notification sound and parses anything else as a URI.
    String ringtone = preferences.getString("settings.ringtone", SettingsRingtoneUIActivity.DEFAULT_RINGTONE);
    if ((ringtone != null) && (new File(ringtone).exists())) {
      ringtone = SettingsRingtoneUIActivity.DEFAULT_RINGTONE;
    }
    
    // When the Bluetooth state is anything other than 2, the app vibrates and rings by itself and
    // clears each bit it handled; at 2 the bits pass on to NotificationFactory untouched. Example:
    // notifyType 3, no headset: vibrating clears 0x2 to leave 1, ringing clears 0x1 to leave 0.
    if (BluetoothStateHolder.BluetoothStateHelper.state != 2)
    {
      if ((notifyType & 0x2) > 0)
      {
        // 0xFFFFFFFD is every bit except 0x2, so only the vibration bit is cleared.
        notifyType &= 0xFFFFFFFD;
        TimeUtil.vibrate(appContext, true);
      }
      if (((notifyType & 0x1) > 0) && (!voiceNotification))
      {
        // 0xFFFFFFFE clears only the sound bit, since the ringtone is started here.
        notifyType &= 0xFFFFFFFE;
        Logger.debug("MiniMsg.NotifyReceiver", "mmnotify sound");
        playRingtone(ringtone);
      }
    }
    // Both texts go through format and then clean; the nickname is passed to the factory twice.
    String rawNickname = TextFormatter.clean(TextFormatter.format(appContext, userName));
    String msgContent = TextFormatter.clean(TextFormatter.format(appContext, msg));
    int pendingIntent = 2130838385;
    // The factory receives whatever bits remain after the block above, so vibration or sound
    // already handled here is not requested again.
    notification = NotificationFactory.create(appContext, Color.BLUE, 300, 1000, 1, pendingIntent, notifyType, ringtone, voiceNotification, rawNickname, rawNickname, msgContent, bitmap, pIntent);
    if (nm != null)
    {
      // Using the sender id as the notification id makes a newer message from the same sender
      // replace the earlier notification instead of adding another.
      nm.notify(msgDbRecord.getSenderId(), notification);
      // With a headset the ringtone plays only after posting; like the notification, it is skipped
      // when no NotificationManager is available.
      if (voiceNotification) {
        playRingtone(ringtone);
      }
    }
  }
  
  /**
   * Requests a size 6 px smaller in each dimension from TimeUtil.scaleBitmap, e.g. 96×96 asks for
   * 90×90; null stays null.
   */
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
  
  /**
   * Removes every notification this app has posted, not just one sender's; reached through the
   * notify_mini_clean_all_notification extra.
   */
  static void cancelAllNotifications()
  {
    NotificationManager nm = (NotificationManager)AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancelAll();
  }

  /**
   * Plays one tone through a fresh MediaPlayer. The DEFAULT_RINGTONE marker maps to
   * RingtoneManager.getDefaultUri(2), the notification type; any other value is parsed as a URI.
   * Nothing plays when the context is missing or the notification volume is zero.
   */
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
      // Releases the player when playback ends; a player that never started is released after the
      // try block instead.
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
        // A notification volume of zero means silence, so nothing is prepared and the player is
        // released below.
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
          int toneVolume = 0;
          // With a wired headset the tone goes out on the DTMF stream at the notification volume
          // capped at the DTMF maximum, and the old DTMF volume is put back right after start.
          // Example: notification 5, DTMF max 15, old 10 sets 5, then restores 10.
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

  /**
   * Service that does the message handling for intents forwarded by NotifyReceiver. Both start
   * callbacks route to handleIntent; START_STICKY lets the system restart it with a null intent,
   * which handleIntent logs and ignores.
   */
  public static class NotifyService
    extends Service
  {
    @Override
    public void onStart(Intent intent, int startId)
    {
      handleIntent(intent);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
      handleIntent(intent);
      return START_STICKY;
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
      // Start-only service; binding is not supported.
      return null;
    }
    
    private void handleIntent(Intent receiveIntent)
    {
      if (receiveIntent == null)
      {
        Logger.e("MiniMsg.NotifyReceiver", "receiveImp receiveIntent == null");
        return;
      }
      
      // Clearing all notifications needs no account or connection, so it returns before any setup.
      if (receiveIntent.hasExtra("notify_mini_clean_all_notification"))
      {
        NotifyReceiver.cancelAllNotifications();
        return;
      }
      
      // uin defaults to 0 when the extra is absent and is used only to set up account storage that
      // is not ready yet.
      int uin = receiveIntent.getIntExtra("notify_mini_uin", 0);
      if ((MiniCore.getAccountStorage() != null) && (!MiniCore.getAccountStorage().isReady()))
      {
        Logger.info("MiniMsg.NotifyReceiver", "receiveImp accStg not seting uin:" + uin);
        MiniCore.getAccountStorage().setUp(uin);
      }
      
      // If setup still left storage not ready, handling stops here; a null storage passes both
      // checks.
      if ((MiniCore.getAccountStorage() != null) && (!MiniCore.getAccountStorage().isReady()))
      {
        Logger.warn("MiniMsg.NotifyReceiver", "receiveImp hasSetuin:" + MiniCore.getAccountStorage().isReady());
        return;
      }
      
      // Connection setup and the wake lock run only once account storage is ready.
      if (MiniCore.getSocketManager().getConnection() == null) {
        MiniCore.getSocketManager().connect(true);
      }
      startWakeLockTimer(AppContext.getContext());
      
      // notify_mini_message_unwriteDB selects the display-only path; without it the message is
      // written to the database and shared with callbacks.
      if (receiveIntent.hasExtra("notify_mini_message_unwriteDB"))
      {
        dealWithNotifyUnWriteDB(receiveIntent);
      }
      else
      {
        dealWithNotify(receiveIntent);
      }
    }
    
    private void startWakeLockTimer(Context appContext)
    {
      NotifyReceiver.wakeLock = new WakeLockHolder(appContext);
      // 14 * 1000 = 14000 ms; each call replaces NotifyReceiver.wakeLock with a new holder.
      NotifyReceiver.wakeLock.acquireFor(14 * 1000);
    }
    
    /**
     * Stored path: decodes the message, updates or inserts its database record, starts any media
     * download, shows the notification, then forwards the message to every registered callback.
     */
    private void dealWithNotify(Intent intent)
    {
      Logger.info("MiniMsg.NotifyReceiver", "dealWithNotify");
      byte[] respBuf = intent.getByteArrayExtra("notify_mini_message");
      // Buffers of 8 bytes or fewer are rejected along with null and empty ones before
      // deserialization is tried.
      if ((TimeUtil.isNullOrEmpty(respBuf)) || (respBuf.length <= 8))
      {
        Logger.e("MiniMsg.NotifyReceiver", "dkpush dealWithNotify respBuf error ");
        return;
      }
      try
      {
        Object m = SerializationUtil.deserialize(respBuf);
        // Objects of any other class are ignored without a log.
        if ((m instanceof MiniMessage))
        {
          MiniMessage miniMessage = (MiniMessage)m;
          
          // Server responses carry msgId and an integer code in a UTF-8 JSON body, and both must
          // be present; codes 1, 6, 7 and 8 mark the stored message read, 2 to 5 mark it failed,
          // and other codes leave it unchanged. Example: code 3 calls markAsFailed.
          if ((miniMessage.getHeader() != null) && ((miniMessage.getHeader().getType() == MessageType.TEXT_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.IMAGE_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.VOICE_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.LOCATION_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_RESP.getValue()))) {
              byte[] buffer = miniMessage.getBody();
              Map map = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = MiniCore.getAccountStorage().getMessageStorage().getByMsgId(Long.valueOf(map.get("msgId").toString()).longValue());
              switch ((Integer) map.get("code")) {
                case 1:
                case 6:
                case 7:
                case 8:
                  MiniCore.getAccountStorage().getMessageStorage().markAsRead(msgDbRecord);
                  break;
                case 2:
                case 3:
                case 4:
                case 5:
                  MiniCore.getAccountStorage().getMessageStorage().markAsFailed(msgDbRecord);
                  break;
              }
            }
            else if ((miniMessage.getHeader() != null) && ((miniMessage.getHeader().getType() == MessageType.TEXT_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_REQ.getValue()))) {
              // Text, music, file and emoji requests are stored as received (isSend 0) with status
              // 3; music, file and emoji show a fixed hint while text shows the message body
              // itself.
              byte[] buffer = miniMessage.getBody();
              JSONObject objnew = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = new MsgDbRecord();
              msgDbRecord.readFromMap(objnew);
              msgDbRecord.setIsSend(0);
              msgDbRecord.setStatus(3);
              MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord);

              if (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_REQ.getValue()) {
                NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.music_message_hint, msgDbRecord);
              } else if (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_REQ.getValue()) {
                NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.file_message_hint, msgDbRecord);
              } else if (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_REQ.getValue()) {
                NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.emoji_message_hint, msgDbRecord);
              } else {
                NotifyReceiver.showNotification(msgDbRecord.getSenderNickname(), msgDbRecord.getMsgInfo(), msgDbRecord);
              }
            }
            else if ((miniMessage.getHeader() != null) && (miniMessage.getHeader().getType() == MessageType.IMAGE_SERVER_REQ.getValue())) {
              // The record is inserted first so its id can key the image info, then the image
              // cache id is written back into the record.
              byte[] buffer = miniMessage.getBody();
              Map map = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = new MsgDbRecord();
              msgDbRecord.readFromMap(map);
              msgDbRecord.setIsSend(0);
              msgDbRecord.setStatus(3);
              CachedImageInfo imageInfo = new CachedImageInfo();
              if(map.containsKey("photoList")){
              // Each photo overwrites the same fields, so with several entries only the last one's
              // URL and size are kept.
              for (Map photo: (List<Map>)map.get("photoList"))
              {
                imageInfo.setUrl(String.valueOf(photo.get("photoUrl")));
                imageInfo.setWidth((Integer) photo.get("width"));
                imageInfo.setHeight((Integer) photo.get("height"));
              }
            }
              // The id returned by insert becomes the image info's message id.
              imageInfo.setMsgId(MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord));
              imageInfo.setTime(msgDbRecord.getSenderTime());
              imageInfo.setStatus(3);
              imageInfo.setFlags(0);
              long notifyId = ImageCacheManager.getInstance().addImage(imageInfo);
              msgDbRecord.setImgPath("THUMBNAIL://" + notifyId);
              MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(msgDbRecord.getMsgId(), msgDbRecord);
              // The thumbnail download runs asynchronously; ThumbnailImageTarget later saves the
              // bitmap under notifyId. Tagging with the app context groups these loads for
              // Picasso's tag-based pause and cancel.
              Picasso.with(AppContext.getContext()).load(imageInfo.getUrl()).tag(AppContext.getContext()).into(new ThumbnailImageTarget(this, notifyId));
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.image_message_hint, msgDbRecord);
            }
            else if ((miniMessage.getHeader() != null) && (miniMessage.getHeader().getType() == MessageType.VOICE_SERVER_REQ.getValue()))
            {
              byte[] buffer = miniMessage.getBody();
              Map map = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = new MsgDbRecord();
              msgDbRecord.readFromMap(map);
              msgDbRecord.setIsSend(0);
              // Voice records get status 4 rather than 3.
              msgDbRecord.setStatus(4);
              if(map.containsKey("voiceList")){
                // Each voiceList entry overwrites the path and content, so the last entry wins;
                // voiceTime is multiplied by 1000, e.g. 4 becomes 4000, before VoiceContent.build.
                for (Map voice: (List<Map>)map.get("voiceList"))
                {
                  msgDbRecord.setImgPath(String.valueOf(voice.get("voiceUrl")));
                  msgDbRecord.setMsgInfo(VoiceContent.build(msgDbRecord.getSenderNickname(), (Integer) voice.get("voiceTime") * 1000, false));
                }
              }
              // insert runs before the download, and its returned id is passed along with the
              // record.
              VoiceDownloader.download(msgDbRecord, MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord));
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.voice_message_hint, msgDbRecord);
            }
            else if ((miniMessage.getHeader() != null) && (miniMessage.getHeader().getType() == MessageType.LOCATION_SERVER_REQ.getValue()))
            {
              byte[] buffer = miniMessage.getBody();
              JSONObject objnew = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = new MsgDbRecord();
              msgDbRecord.readFromMap(objnew);
              msgDbRecord.setIsSend(0);
              msgDbRecord.setStatus(4);
              MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord);

              // msgInfo holds XML that LocationMessage.fromXml parses for the map image URL, which
              // is loaded into ThumbnailLocationImageTarget with this record.
              LocationMessage locationMessage = LocationMessage.fromXml(msgDbRecord.getMsgInfo());
              Picasso.with(AppContext.getContext()).load(locationMessage.getMapUrl()).tag(AppContext.getContext()).into(new ThumbnailLocationImageTarget(this, msgDbRecord));
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.location_message_hint, msgDbRecord);
            }

            // Runs for every decoded MiniMessage, responses included: the message is reserialized
            // and offered to each registered callback; a RemoteException or IOException from one
            // is printed and the loop moves on.
            for (Map.Entry<String, INetworkCallback> callback : MiniCore.getCallbacks().entrySet()) {
              try {
                callback.getValue().onHeartbeat(SerializationUtil.serialize(miniMessage));
              } catch (RemoteException e) {
                e.printStackTrace();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
      }
      catch (UnsupportedEncodingException e)
      {
        // Failures are printed and the message is dropped from this point on.
        e.printStackTrace();
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    
    /**
     * Display-only path: decodes as dealWithNotify does but writes nothing to the database and
     * calls no callbacks; only request messages produce a notification.
     */
    private void dealWithNotifyUnWriteDB(Intent intent)
    {
      Logger.info("MiniMsg.NotifyReceiver", "dealWithNotifyUnWriteDB");
      byte[] respBuf = intent.getByteArrayExtra("notify_mini_message");
      if ((TimeUtil.isNullOrEmpty(respBuf)) || (respBuf.length <= 8))
      {
        Logger.e("MiniMsg.NotifyReceiver", "dkpush dealWithNotifyUnWriteDB respBuf error ");
        return;
      }
      try
      {
        Object m = SerializationUtil.deserialize(respBuf);
        if ((m instanceof MiniMessage))
        {
          MiniMessage miniMessage = (MiniMessage)m;
          
          if ((miniMessage.getHeader() != null) && ((miniMessage.getHeader().getType() == MessageType.TEXT_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.IMAGE_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.VOICE_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.LOCATION_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_RESP.getValue()) || (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_RESP.getValue())))
          {
            // server responses raise no notification here
          } else if ((miniMessage.getHeader() != null) && ((miniMessage.getHeader().getType() == MessageType.TEXT_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.LOCATION_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_REQ.getValue()) || (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_REQ.getValue()))) {
            // Here location requests join text, music, file and emoji with status 3, unlike the
            // stored path.
            byte[] buffer = miniMessage.getBody();
            JSONObject objnew = JSON.parseObject(new String(buffer, "UTF-8"));
            MsgDbRecord msgDbRecord = new MsgDbRecord();
            msgDbRecord.readFromMap(objnew);
            msgDbRecord.setIsSend(0);
            msgDbRecord.setStatus(3);
            if (miniMessage.getHeader().getType() == MessageType.TEXT_SERVER_REQ.getValue()) {
              NotifyReceiver.showNotification(msgDbRecord.getSenderNickname(), msgDbRecord.getMsgInfo(), msgDbRecord);
            }else if (miniMessage.getHeader().getType() == MessageType.LOCATION_SERVER_REQ.getValue()) {
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.location_message_hint, msgDbRecord);
            }else if (miniMessage.getHeader().getType() == MessageType.MUSIC_SERVER_REQ.getValue()) {
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.music_message_hint, msgDbRecord);
            }else if (miniMessage.getHeader().getType() == MessageType.FILE_SERVER_REQ.getValue()) {
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.file_message_hint, msgDbRecord);
            }else if (miniMessage.getHeader().getType() == MessageType.EMOJI_SERVER_REQ.getValue()) {
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.emoji_message_hint, msgDbRecord);
            }
          }
          else if ((miniMessage.getHeader() != null) && (miniMessage.getHeader().getType() == MessageType.IMAGE_SERVER_REQ.getValue())) {
            // Image requests only show the hint; no thumbnail is downloaded on this path.
            byte[] buffer = miniMessage.getBody();
            JSONObject objnew = JSON.parseObject(new String(buffer, "UTF-8"));
            MsgDbRecord msgDbRecord = new MsgDbRecord();
            msgDbRecord.readFromMap(objnew);
            msgDbRecord.setIsSend(0);
            msgDbRecord.setStatus(3);
            NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.image_message_hint, msgDbRecord);
          }
          else if ((miniMessage.getHeader() != null) && (miniMessage.getHeader().getType() == MessageType.VOICE_SERVER_REQ.getValue())) {
            byte[] buffer = miniMessage.getBody();
            Map map = JSON.parseObject(new String(buffer, "UTF-8"));
            MsgDbRecord msgDbRecord = new MsgDbRecord();
            msgDbRecord.readFromMap(map);
            msgDbRecord.setIsSend(0);
            msgDbRecord.setStatus(4);
            // Voice fields are filled as in dealWithNotify, though only the hint string reaches
            // the notification.
            if(map.containsKey("voiceList")){
              for (Map voice: (List<Map>)map.get("voiceList"))
              {
                msgDbRecord.setImgPath(String.valueOf(voice.get("voiceUrl")));
                msgDbRecord.setMsgInfo(VoiceContent.build(msgDbRecord.getSenderNickname(), (Integer) voice.get("voiceTime") * 1000, false));
              }
            }

            NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.voice_message_hint, msgDbRecord);
          }
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
