/*
 * Builds form parameters for the personal-zone server endpoints and passes them to BaseApi's
 * request helpers, which return a TaskResult. The list calls send paging values, and the reply
 * calls parse a ZoneMsgReply. Publish and reply calls also wrap each attached File as a FileEntry
 * and use the file-carrying helpers. Like, delete and profile edits use requestVoid and carry no
 * data back. Numbers are sent as text by appending an empty string, so 3 becomes "3".
 */
package com.braletor.mn.api;

import com.braletor.mn.model.FileEntry;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ZoneApi extends BaseApi {

	/**
	 * Shared instance, created lazily by getInstance and reused afterwards.
	 */
	private static ZoneApi instance = null;

	private ZoneApi() {
		super();
	}

	public static ZoneApi getInstance() {
		if (instance == null) {
			instance = new ZoneApi();
		}
		return instance;
	}

	/**
	 * 获取普通空间列表
	 */
	public TaskResult<MyZone> getNormalZoneList(int pageIndex, int pageSize,
			ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// Paging values go to the server unchanged; this code does no range check on index or
		// size.
		parameters.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		parameters.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntity("zone/listNormalZone", parameters, false,
				MyZone.class, listener);
	}

	/**
	 * 获取对应userId用户的个人空间数据
	 */
	public TaskResult<MyZone> getUserZoneList(int userId, int pageIndex,
			int pageSize, ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// This call uses the same endpoint as getNormalZoneList and differs only by the added
		// userId parameter.
		parameters.add(new BasicNameValuePair("userId", userId + ""));
		parameters.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		parameters.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntity("zone/listNormalZone", parameters, false,
				MyZone.class, listener);
	}

	/**
	 * 获取个人空间列表
	 */
	public TaskResult<MyZone> getMyZoneList(int pageIndex, int pageSize,
			ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		parameters.add(new BasicNameValuePair("pageSize", pageSize + ""));
		// Unlike the other two list calls, this one targets zone/listMyZone and sends only paging
		// values.
		return requestEntity("zone/listMyZone", parameters, false,
				MyZone.class, listener);
	}

	/**
	 * 发表我的个人空间动态
	 * 
	 * @param msgType
	 *            消息类型
	 * @param msgInfo
	 *            文本消息
	 * @param streetInfo
	 *            街道信息
	 * @param longitude
	 *            发布信息时的经度
	 * @param latitude
	 *            发布信息时的纬度
	 * @param file
	 *            文件
	 */
	public TaskResult<Void> publishZoneMsg(int msgType, String msgInfo,
			String streetInfo, String longitude, String latitude, File[] file,
			String heightJson, ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("msgType", msgType + ""));
		// These string values are added even when null. Only heightJson below is skipped on null.
		parameters.add(new BasicNameValuePair("msgInfo", msgInfo));
		parameters.add(new BasicNameValuePair("streetInfo", streetInfo));
		parameters.add(new BasicNameValuePair("longitude", longitude));
		parameters.add(new BasicNameValuePair("latitude", latitude));
		// A null heightJson leaves the field out entirely, while an empty string is still sent.
		if(heightJson!=null){
			parameters.add(new BasicNameValuePair("heightJson", heightJson));
		}
		// A null file array passes null to the helper, and an empty array passes a zero-length
		// array.
		FileEntry[] fileEntries = null;
		if (file != null) {
			fileEntries = new FileEntry[file.length];
			for (int i = 0; i < file.length; i++) {
				FileEntry fileEntry = new FileEntry();
				// Every attachment uses the same part name "msgFiles". Two images therefore
				// produce two entries, both named msgFiles, in array order.
				fileEntry.path = "msgFiles";
				fileEntry.file = file[i];
				fileEntries[i] = fileEntry;
			}
		}
		return requestVoidWithFiles("zone/publishZoneMsg", parameters,
				fileEntries, false, listener);
	}

	/*****
	 * 赞个人空间动态
	 */
	/**
	 * 
	 * @param msgId
	 *            个人空间动态Id
	 * @param type
	 *            类型
	 */
	public TaskResult<Void> hitZoneMsg(int msgId, String type,
			ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("msgId", msgId + ""));
		// The type string is forwarded as given; a null is not filtered out here.
		parameters.add(new BasicNameValuePair("type", type));
		return requestVoid("zone/hitZoneMsg", parameters, false, listener);
	}

	/**
	 * 回复我的个人空间动态 回复我的个人空间动态中的评论
	 * 
	 * @param msgInfo
	 *            回复的内容
	 * @param msgId
	 *            回复的个人空间动态id
	 * @param receiverId
	 *            被回复人id
	 * @param parentReplyId
	 *            父评论id
	 */
	public TaskResult<ZoneMsgReply> replyZoneMsgWithParent(int msgId, int msgType,
			String msgInfo, int receiverId, int parentReplyId, File[] file,
			String heightJson, ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("msgId", msgId + ""));
		parameters.add(new BasicNameValuePair("msgType", msgType + ""));
		parameters.add(new BasicNameValuePair("msgInfo", msgInfo));
		parameters.add(new BasicNameValuePair("receiverId", receiverId + ""));
		// parentReplyId is the only parameter separating this call from replyZoneMsg. Both post to
		// zone/replyZoneMsg.
		parameters
				.add(new BasicNameValuePair("parentReplyId", parentReplyId + ""));
		if(heightJson!=null){
			parameters.add(new BasicNameValuePair("heightJson", heightJson));
		}
		FileEntry[] fileEntries = null;
		if (file != null) {
			fileEntries = new FileEntry[file.length];
			for (int i = 0; i < file.length; i++) {
				FileEntry fileEntry = new FileEntry();
				fileEntry.path = "msgFiles";
				fileEntry.file = file[i];
				fileEntries[i] = fileEntry;
			}
		}
		// The server reply is parsed into a ZoneMsgReply, so the caller gets the created reply
		// back.
		return requestEntityWithFiles("zone/replyZoneMsg", parameters,
				fileEntries, false, ZoneMsgReply.class, listener);
	}

	/**
	 * 回复我的个人空间动态 回复我的个人空间动态中的评论
	 * 
	 * @param msgInfo
	 *            回复的内容
	 * @param msgId
	 *            回复的个人空间动态 id
	 * @param receiverId
	 *            被回复人id
	 */
	public TaskResult<ZoneMsgReply> replyZoneMsg(int msgId, int msgType,
			String msgInfo, int receiverId,File[] file,String heightJson, ProgressListener listener) {
		// Same request as replyZoneMsgWithParent, minus parentReplyId, for replies that answer the
		// post itself.
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("msgId", msgId + ""));
		parameters.add(new BasicNameValuePair("msgType", msgType + ""));
		parameters.add(new BasicNameValuePair("msgInfo", msgInfo));
		parameters.add(new BasicNameValuePair("receiverId", receiverId + ""));
		if(heightJson!=null){
			parameters.add(new BasicNameValuePair("heightJson", heightJson));
		}
		FileEntry[] fileEntries = null;
		if (file != null) {
			fileEntries = new FileEntry[file.length];
			for (int i = 0; i < file.length; i++) {
				FileEntry fileEntry = new FileEntry();
				// Attachments follow the same "msgFiles" naming as the publish and parent-reply
				// calls.
				fileEntry.path = "msgFiles";
				fileEntry.file = file[i];
				fileEntries[i] = fileEntry;
			}
		}
		return requestEntityWithFiles("zone/replyZoneMsg", parameters,
				fileEntries, false, ZoneMsgReply.class, listener);
	}

	/**
	 * 编辑个人资料
	 */
	public TaskResult<Void> editUserProfile(String occupation, String school,
			List<String> actions, ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// Occupation and school are left out when StringUtil.isEmpty treats them as empty, so
		// those fields are not sent.
		if (!StringUtil.isEmpty(occupation)) {
			parameters.add(new BasicNameValuePair("occupation", occupation));
		}
		if (!StringUtil.isEmpty(school)) {
			parameters.add(new BasicNameValuePair("school", school));
		}
		// Each action becomes its own "actions" pair: ["a","b"] sends actions=a and actions=b.
		// Duplicates are kept, and a null or empty list sends none.
		if (actions != null && actions.size() > 0) {
			for (String item : actions) {
				parameters.add(new BasicNameValuePair("actions", item));
			}
		}
		// This endpoint sits under "m/" rather than "zone/" and may be sent with no parameters at
		// all.
		return requestVoid("m/editUserProfile", parameters, false, listener);
	}

	/**
	 * 删除自己的空间动态
	 */
	public TaskResult<Void> deleteZoneMsg(int msgId, ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("msgId", msgId + ""));
		// Only the message id is sent.
		return requestVoid("zone/deleteZoneMsg", parameters, false, listener);
	}

	/**
	 * 删除空间评论
	 */
	public TaskResult<Void> deleteZoneMsgReply(int msgId, int replyId,
			ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// Both the owning message id and the reply id are sent to identify the reply.
		parameters.add(new BasicNameValuePair("msgId", msgId + ""));
		parameters.add(new BasicNameValuePair("replyId", replyId + ""));
		return requestVoid("zone/deleteZoneMsgReplyById", parameters, false,
				listener);
	}

}
