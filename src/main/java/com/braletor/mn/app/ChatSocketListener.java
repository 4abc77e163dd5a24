/*
 * Receives events from the long-lived chat connection and passes each one on to every
 * INetworkCallback registered in MiniCore.callbacks. Most handlers catch and print remote and
 * serialization errors for each entry separately. onSuccess does the real work: it filters
 * single-byte error replies, then routes by header type. Server responses update the status of
 * stored messages, and server requests insert new incoming records. Image and location messages
 * also start a Picasso download into a target kept in pendingTargets, and the login response
 * restarts history paging through MiniCore.historyPages and ImHistoryTask. A message that gets
 * past the error filter is then serialized and handed to each callback's onHeartbeat.
 */
package com.braletor.mn.app;

import android.net.NetworkInfo;
import android.os.RemoteException;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelvoice.VoiceDownloader;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.network.socket.MessageListener;
import com.braletor.mn.task.request.ImHistoryTask;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.SerializationUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName: ChatSocketListener
 * @Description: 长连接监听及回调
 */
final class ChatSocketListener extends MessageListener {
	/**
	 * Strong references to the Picasso targets started in onSuccess. Picasso holds targets only
	 * weakly, so without this set a target could be collected before its callback runs. Each
	 * target removes itself when its load succeeds or fails.
	 */
	Set<Target> pendingTargets = new HashSet<Target>();

	@Override
	public void onComplete(Object message) {

	}

	@Override
	public void onConnected() {
		// Each callback is notified inside its own try block, so a RemoteException from one entry
		// is printed and the remaining entries still get onConnected.
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				entry.getValue().onConnected();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDisconnected() {
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				entry.getValue().onDisconnected();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}


	@Override
	public void onError(Exception ex) {
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				// The exception is serialized with SerializationUtil before it crosses the
				// callback interface. An IOException while serializing for one entry skips only
				// that entry.
				entry.getValue().onData(SerializationUtil.serialize(ex));
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable ex) {
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				// Same per-entry fan-out as onError, but the serialized throwable goes to
				// onPacket.
				entry.getValue().onPacket(SerializationUtil.serialize(ex));
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onProgress(Object message) {
	}

	@Override
	public void onSuccess(Object message) {
		// The argument must be a MiniMessage; anything else throws ClassCastException here.
		MiniMessage m = (MiniMessage) message;
		//处理服务端返回的单字节错误码
		byte[] body = m.getBody();
		// A body of exactly one byte is treated as a status code. Values 2 to 7 each show a long
		// toast with the matching text and return early, so neither the database nor the callbacks
		// see the message. Any other single byte, such as the 1 that the login response uses,
		// falls through to the type dispatch below.
		if(body != null && body.length == 1){

			if(body[0] == (byte)2) {
				Toast.makeText(AppContext.getContext(),
						"黑名单用户", Toast.LENGTH_LONG)
						.show();
				return;
			}else if(body[0] == (byte)3) {
				Toast.makeText(AppContext.getContext(),
						"用户不存在", Toast.LENGTH_LONG)
						.show();
				return;
			}else if(body[0] == (byte)4) {
				Toast.makeText(AppContext.getContext(),
						"密码错误", Toast.LENGTH_LONG)
						.show();
				return;
			}else if(body[0] == (byte)5) {
				Toast.makeText(AppContext.getContext(),
						"帐号未验证", Toast.LENGTH_LONG)
						.show();
				return;
			}else if(body[0] == (byte)6) {
				Toast.makeText(AppContext.getContext(),
						"重复登录", Toast.LENGTH_LONG)
						.show();
				return;
			}else if(body[0] == (byte)7) {
				Toast.makeText(AppContext.getContext(),
						"用户名或密码不能为空", Toast.LENGTH_LONG)
						.show();
				return;
			}
		}
		try {
			// Server responses to messages this client sent: the JSON body carries msgId and code,
			// and the stored record with that msgId is updated according to code.
			if (m.getHeader() != null
					&& (m.getHeader().getType() == MessageType.TEXT_SERVER_RESP
					.getValue()
					|| m.getHeader().getType() == MessageType.IMAGE_SERVER_RESP
					.getValue()
					|| m.getHeader().getType() == MessageType.VOICE_SERVER_RESP
					.getValue()
					|| m.getHeader().getType() == MessageType.LOCATION_SERVER_RESP
					.getValue()
					|| m.getHeader().getType() == MessageType.MUSIC_SERVER_RESP
					.getValue() || m.getHeader().getType() == MessageType.FILE_SERVER_RESP
					.getValue()|| m.getHeader().getType() == MessageType.EMOJI_SERVER_RESP.getValue())) {
				byte[] s = m.getBody();
				// The body is decoded as UTF-8 JSON. msgId is read through toString, so it parses
				// whether fastjson produced a number or a string.
				Map<String, Object> map = JSON.parseObject(
						new String(s, "UTF-8"));
				MsgDbRecord record = MiniCore
						.getAccountStorage()
						.getMessageStorage()
						.getByMsgId(Long.valueOf(map.get("msgId").toString()).longValue());

				// Codes 1, 6, 7 and 8 mark the record read; 2 to 5 mark it failed; 0 and any other
				// value leave it unchanged. For example, a body {"msgId":42,"code":3} marks
				// message 42 failed.
				switch ((int) map.get("code")) {
				case 0:
					break;
				case 1:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsRead(record);
					break;
				case 2:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsFailed(record);
					break;
				case 3:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsFailed(record);
					break;
				case 4:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsFailed(record);
					break;
				case 5:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsFailed(record);
					break;
				case 6:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsRead(record);
					break;
				case 7:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsRead(record);
					break;
				case 8:
					MiniCore.getAccountStorage().getMessageStorage()
							.markAsRead(record);
					break;
				default:
					break;
				}
			} else if (m.getHeader() != null
					&& (m.getHeader().getType() == MessageType.TEXT_SERVER_REQ
					.getValue()
					|| m.getHeader().getType() == MessageType.MUSIC_SERVER_REQ
					.getValue()
					|| m.getHeader().getType() == MessageType.FILE_SERVER_REQ
					.getValue() || m.getHeader().getType() == MessageType.EMOJI_SERVER_REQ.getValue())) {
				byte[] s = m.getBody();
				JSONObject json = JSON.parseObject(new String(s,
						"UTF-8"));
				// Plain incoming messages: the JSON body fills a new record, which is stored as
				// received (isSend 0) with status 4, and no download follows.
				MsgDbRecord record = new MsgDbRecord();
				record.readFromMap(json);
				record.setIsSend(0);
				record.setStatus(4);
				MiniCore.getAccountStorage().getMessageStorage()
						.insert(record);

			} else if (m.getHeader() != null
					&& m.getHeader().getType() == MessageType.IMAGE_SERVER_REQ
					.getValue()) {
				byte[] s = m.getBody();
				Map<String, Object> map = JSON.parseObject(
						new String(s, "UTF-8"));
				MsgDbRecord record = new MsgDbRecord();
				record.readFromMap(map);
				record.setIsSend(0);
				record.setStatus(4);
				CachedImageInfo cachedInfo = new CachedImageInfo();
				// Only one CachedImageInfo is built, so when photoList has several entries the
				// last one's URL, width and height are kept. The width and height values must be
				// Integer in the parsed JSON for the casts to succeed.
				if (map.containsKey("photoList")) {
					List<Map<String, Object>> photoList = (List<Map<String, Object>>) map
							.get("photoList");
					for (Map<String, Object> photo : photoList) {
						cachedInfo.setUrl(String.valueOf(photo
								.get("photoUrl")));
						cachedInfo.setWidth(((Integer) photo.get("width"))
								.intValue());
						cachedInfo.setHeight(((Integer) photo.get(
								"height"))
								.intValue());
					}
				}
				cachedInfo.setMsgId(MiniCore.getAccountStorage()
						.getMessageStorage().insert(record));
				cachedInfo.setTime(record.getSenderTime());
				cachedInfo.setStatus(6);
				cachedInfo.setFlags(0);
				long thumbId = ImageCacheManager.getInstance()
						.addImage(cachedInfo);
				record.setImgPath("THUMBNAIL://" + thumbId);
				MiniCore.getAccountStorage().getMessageStorage()
						.updateByMsgId(record.getMsgId(), record);
				// ThumbnailLoadTarget fills the cache entry once the download finishes. The target
				// is added to pendingTargets before the load starts so that it stays reachable.
				ThumbnailLoadTarget target = new ThumbnailLoadTarget(ChatSocketListener.this,thumbId);
				pendingTargets.add(target);
				Picasso.with(
						AppContext.getContext()).load(cachedInfo.getUrl())
						.into(target);
			} else if (m.getHeader() != null
					&& m.getHeader().getType() == MessageType.VOICE_SERVER_REQ
					.getValue()) {
				byte[] s = m.getBody();
				Map<String, Object> map = JSON.parseObject(
						new String(s, "UTF-8"));
				MsgDbRecord record = new MsgDbRecord();
				record.readFromMap(map);
				record.setIsSend(0);
				record.setStatus(4);
				// As with images, only the last voiceUrl is kept, stored in the record's imgPath
				// field. VoiceDownloader then gets the record together with the id returned by
				// insert.
				if (map.containsKey("voiceList")) {
					List<Map<String, Object>> voiceList = (List<Map<String, Object>>) map
							.get("voiceList");
					for (Map<String, Object> voice : voiceList) {
						record.setImgPath(String.valueOf(voice.get(
								"voiceUrl")));
					}
				}
				long msgId = MiniCore.getAccountStorage().getMessageStorage()
						.insert(record);
				VoiceDownloader.download(record, msgId);
			} else if (m.getHeader() != null
					&& m.getHeader().getType() == MessageType.LOCATION_SERVER_REQ
					.getValue()) {
				byte[] s = m.getBody();
				JSONObject json = JSON.parseObject(new String(s,
						"UTF-8"));
				MsgDbRecord record = new MsgDbRecord();
				record.readFromMap(json);
				record.setIsSend(0);
				record.setStatus(4);
				long msgId = MiniCore.getAccountStorage().getMessageStorage()
						.insert(record);
				// The map image URL comes from the XML in the record's msgInfo. LocationLoadTarget
				// later looks the record up by the inserted id and replaces its imgPath with the
				// saved bitmap path.
				LocationMessage locationMsg = LocationMessage.fromXml(record.getMsgInfo());
				LocationLoadTarget target = new LocationLoadTarget(
						ChatSocketListener.this,msgId);pendingTargets.add(target);
				Picasso.with(
						AppContext.getContext()).load(locationMsg.getMapUrl())
						.into(target);

			}else if (m.getHeader() != null
					&& m.getHeader().getType() == MessageType.LOGIN_SERVER_RESP
					.getValue()) {
				Logger.info("login","MessageType.LOGIN_SERVER_RESP");
				body = m.getBody();
				// Only a one-byte body of 1 starts a history sync: the page counter is reset to 0
				// and a first page of MiniCore.historyPageSize messages is requested, with its
				// results going to MiniCore.historyTask.
				if(body != null && body.length == 1 && (byte)1 == body[0]){
					MiniCore.historyPages.set(0);
					new ImHistoryTask(AppContext.getContext(),MiniCore.historyTask,1031).fetchHistory(MiniCore.historyPageSize);
				}
			}
		} catch (UnsupportedEncodingException e) {
	
			e.printStackTrace();
		}
		// This fan-out also runs for message types that matched no branch above, and after an
		// UnsupportedEncodingException has been printed.
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				entry.getValue().onHeartbeat(SerializationUtil.serialize(message));
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void onResult(Object message) {
		// Unlike the other handlers, one try block surrounds the whole loop, so an exception for
		// one callback ends notification for the callbacks after it.
		try {
			for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
					.entrySet()) {

				entry.getValue().onRetry(SerializationUtil.serialize(message));
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (RemoteException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onErrorWithData(Exception ex, Object message) {
		// The body must be UTF-8 JSON with a msgId. The stored record is marked failed before any
		// callback hears about it, and each callback then receives the serialized exception and
		// message together through onDataPair. A caught error while parsing or notifying ends the
		// remaining steps.
		MiniMessage m = (MiniMessage) message;
		byte[] s = m.getBody();
		try {
			Map<String, Object> map = JSON.parseObject(new String(s, "UTF-8"));
			MsgDbRecord record = MiniCore
					.getAccountStorage()
					.getMessageStorage()
					.getByMsgId(Long.valueOf(map.get("msgId").toString()).longValue());
			MiniCore.getAccountStorage().getMessageStorage()
					.markAsFailed(record);
			for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
					.entrySet()) {
				entry.getValue().onDataPair(SerializationUtil.serialize(ex),SerializationUtil.serialize(message));
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (RemoteException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onNetworkChanged(NetworkInfo network) {
		for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
				.entrySet()) {
			try {
				// NetworkInfo is passed through to each callback as is, without serialization.
				entry.getValue().onNetworkChanged(network);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

}
