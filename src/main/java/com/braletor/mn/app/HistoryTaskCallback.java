/*
 * Handles the result of each history page fetched by ImHistoryTask. For result code 1 with data,
 * every IMHistoryMsgInfo becomes a MsgDbRecord stored as received with status 3. Images are
 * registered in ImageCacheManager, voices are handed to VoiceDownloader, and then every callback
 * in MiniCore.callbacks gets onHeartbeat(null). A full page requests the next page through the
 * counter MiniCore.historyPages, which ChatSocketListener resets to 0 on a successful login. Any
 * other result code goes to the parent's onResult.
 */
package com.braletor.mn.app;

import android.os.RemoteException;
import android.util.SparseArray;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.IMHistoryMsgInfo;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.VoiceUrl;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelvoice.VoiceDownloader;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.task.request.ImHistoryTask;

import java.util.ArrayList;
import java.util.Map;

final class HistoryTaskCallback extends TaskCallback<ArrayList<IMHistoryMsgInfo>> {
	HistoryTaskCallback(SparseArray<TaskCallback<?>> taskCallbacks) {
		super(taskCallbacks);
	}

	@Override
	public boolean replaceTask(BaseHttpTask<ArrayList<IMHistoryMsgInfo>> newTask,
			Integer delay) {
		return super.replaceTask(newTask, delay);
	}

	@Override
	public void onResult(TaskResult<ArrayList<IMHistoryMsgInfo>> result) {
		// Result code 1 returns without calling super.onResult, even when data is null or empty.
		// The break taken after requesting another page is the only way code 1 reaches
		// super.onResult.
		switch (result.getResultCode()) {
			case 1: {
				if (result.getData() != null) {
					ArrayList<IMHistoryMsgInfo> historyList = result.getData();
					if (historyList.size() > 0) {
						for (IMHistoryMsgInfo historyMsgInfo : historyList) {
							MsgDbRecord record = new MsgDbRecord();
							record.readFromEntity(historyMsgInfo);
							record.setIsSend(0);
							record.setStatus(3);
							switch (historyMsgInfo.getMsgType()) {
								case 1:
									CachedImageInfo cachedInfo = new CachedImageInfo();
									if (historyMsgInfo.getPhotoList() != null) {
										for (PhotoUrl photo : historyMsgInfo
												.getPhotoList()) {
											cachedInfo.setUrl(String.valueOf(photo
													.getPhotoUrl()));
											cachedInfo.setWidth(photo.getWidth());
											cachedInfo.setHeight(photo.getHeight());
										}
									}

									cachedInfo.setMsgId(MiniCore.getAccountStorage()
											.getMessageStorage().insert(record));
									cachedInfo.setTime(record.getSenderTime());
									cachedInfo.setStatus(6);
									cachedInfo.setFlags(0);
									long thumbId = ImageCacheManager
											.getInstance().addImage(cachedInfo);
									record.setImgPath("THUMBNAIL://" + thumbId);
									MiniCore.getAccountStorage().getMessageStorage()
											.updateByMsgId(record.getMsgId(), record);
									break;
								case 2:
									// Voice history entries keep the last voiceUrl in imgPath and
									// start a download keyed by the inserted id.
									if (historyMsgInfo.getVoiceList() != null) {
										for (VoiceUrl voice : historyMsgInfo
												.getVoiceList()) {
											record.setImgPath(voice.getVoiceUrl());
										}
									}
									long msgId = MiniCore.getAccountStorage().getMessageStorage()
											.insert(record);
									VoiceDownloader.download(record, msgId);
									break;
								default:
									MiniCore.getAccountStorage().getMessageStorage()
											.insert(record);
									break;
							}

						}

						//通知所有回调
						for (Map.Entry<String, INetworkCallback> entry : MiniCore.callbacks
								.entrySet()) {
							try {
								// A null payload is sent, so callbacks only learn that new history
								// was stored, once per non-empty page.
								entry.getValue().onHeartbeat(null);
							} catch (RemoteException e) {

								e.printStackTrace();
							}
						}

					}

					// A full page asks for the next one. For example, with historyPageSize 20, a page
					// of 20 fetches again and a page of 19 stops. The counter is bumped only for
					// full pages and reset at login, so with maxHistoryPages 5 at most 4 further
					// pages are requested.
					if (historyList.size() >= MiniCore.historyPageSize && MiniCore.historyPages.incrementAndGet() < MiniCore.maxHistoryPages) {

						new ImHistoryTask(
								AppContext.getContext(),
								MiniCore.historyTask,
								1031)
								.fetchHistory(MiniCore.historyPageSize);
						break;
					}
				}
				return;
			}
		}
		super.onResult(result);
	}
}
