package com.braletor.mn.booter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.modelvoice.VoiceDownloader;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.platformtools.WakeLockHolder;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.SerializationUtil;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class NotifyReceiver$NotifyService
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
      return 1;
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
      return null;
    }
    
    private void handleIntent(Intent receiveIntent)
    {
      if (receiveIntent == null)
      {
        Logger.e("MiniMsg.NotifyReceiver", "receiveImp receiveIntent == null");
        return;
      }
      
      if (receiveIntent.hasExtra("notify_mini_clean_all_notification"))
      {
        NotifyReceiver.cancelAllNotifications();
        return;
      }
      
      int uin = receiveIntent.getIntExtra("notify_mini_uin", 0);
      if ((MiniCore.getAccountStorage() != null) && (!MiniCore.getAccountStorage().isReady()))
      {
        Logger.info("MiniMsg.NotifyReceiver", "receiveImp accStg not seting uin:" + uin);
        MiniCore.getAccountStorage().setUp(uin);
      }
      
      if ((MiniCore.getAccountStorage() != null) && (!MiniCore.getAccountStorage().isReady()))
      {
        Logger.warn("MiniMsg.NotifyReceiver", "receiveImp hasSetuin:" + MiniCore.getAccountStorage().isReady());
        return;
      }
      
      if (MiniCore.getSocketManager().getConnection() == null) {
        MiniCore.getSocketManager().connect(true);
      }
      startWakeLockTimer(AppContext.getContext());
      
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
      NotifyReceiver.wakeLock.acquireFor(14 * 1000);
    }
    
    private void dealWithNotify(Intent intent)
    {
      Logger.info("MiniMsg.NotifyReceiver", "dealWithNotify");
      byte[] respBuf = intent.getByteArrayExtra("notify_mini_message");
      if ((TimeUtil.isNullOrEmpty(respBuf)) || (respBuf.length <= 8))
      {
        Logger.e("MiniMsg.NotifyReceiver", "dkpush dealWithNotify respBuf error ");
        return;
      }
      try
      {
        Object m = SerializationUtil.deserialize(respBuf);
        if ((m instanceof MiniMessage))
        {
          MiniMessage miniMessage = (MiniMessage)m;
          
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
              byte[] buffer = miniMessage.getBody();
              Map map = JSON.parseObject(new String(buffer, "UTF-8"));
              MsgDbRecord msgDbRecord = new MsgDbRecord();
              msgDbRecord.readFromMap(map);
              msgDbRecord.setIsSend(0);
              msgDbRecord.setStatus(3);
              CachedImageInfo imageInfo = new CachedImageInfo();
              if(map.containsKey("photoList")){
              for (Map photo: (List<Map>)map.get("photoList"))
              {
                imageInfo.setUrl(String.valueOf(photo.get("photoUrl")));
                imageInfo.setWidth((Integer) photo.get("width"));
                imageInfo.setHeight((Integer) photo.get("height"));
              }
            }
              imageInfo.setMsgId(MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord));
              imageInfo.setTime(msgDbRecord.getSenderTime());
              imageInfo.setStatus(3);
              imageInfo.setFlags(0);
              long notifyId = ImageCacheManager.getInstance().addImage(imageInfo);
              msgDbRecord.setImgPath("THUMBNAIL://" + notifyId);
              MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(msgDbRecord.getMsgId(), msgDbRecord);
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
              msgDbRecord.setStatus(4);
              if(map.containsKey("voiceList")){
                for (Map voice: (List<Map>)map.get("voiceList"))
                {
                  msgDbRecord.setImgPath(String.valueOf(voice.get("voiceUrl")));
                  msgDbRecord.setMsgInfo(VoiceContent.build(msgDbRecord.getSenderNickname(), (Integer) voice.get("voiceTime") * 1000, false));
                }
              }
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

              LocationMessage locationMessage = LocationMessage.fromXml(msgDbRecord.getMsgInfo());
              Picasso.with(AppContext.getContext()).load(locationMessage.getMapUrl()).tag(AppContext.getContext()).into(new ThumbnailLocationImageTarget(this, msgDbRecord));
              NotifyReceiver.showNotificationForResId(msgDbRecord.getSenderNickname(), R.string.location_message_hint, msgDbRecord);
            }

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
