/*
 * Wraps the server calls for WantFind posts: publishing, completing, listing and fetching one,
 * replying to them and deleting replies, hitting, and deleting a post. A lazily created shared
 * instance is used. Each method builds a fresh NameValuePair list and may turn a File array into
 * FileEntry items tagged with a form field name. It passes both to the matching BaseApi helper, a
 * requestVoid or requestEntity variant depending on whether a model is expected. Integers are sent
 * as decimal strings.
 */
package com.braletor.mn.api;

import com.braletor.mn.model.FileEntry;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.GetWantFindYou;
import com.braletor.mn.model.Reply;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WantFindYouApi extends BaseApi {
	
	private static WantFindYouApi instance;
	
	/**
	 * Builds the object on the first call only and hands back that same one later.
	 */
	public static WantFindYouApi getInstance(){
		if(instance == null){
			instance = new WantFindYouApi();
		}
		return instance;
	}

	private WantFindYouApi(){
		
	}
	

	/**
	 * 发布 WantFind
	 * @param wantPhotos
	 * @param streetInfo
	 * @param meetLon
	 * @param meetLat
	 * @param memo
	 * @param wantHeightDif
	 * @param listener
	 * @return
	 */
	public TaskResult<Void> publishFindYou(File[] wantPhotos, String streetInfo, String meetLon, String meetLat, String memo,
										   String wantHeightDif, ProgressListener listener) {
		String api = "mini/publishFindYouFull";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("streetInfo", streetInfo));
		params.add(new BasicNameValuePair("meetLon", meetLon));
		params.add(new BasicNameValuePair("meetLat", meetLat));
		params.add(new BasicNameValuePair("memo", memo));
		// The heightJson pair is added only for a non-null wantHeightDif; otherwise the list
		// carries just the location and memo pairs.
		if (wantHeightDif != null) {
			params.add(new BasicNameValuePair("heightJson", wantHeightDif));
		}
		// Every photo becomes a FileEntry with path "photoFiles"; when wantPhotos is null, files
		// stays null and is passed on as null, while an empty array gives an empty FileEntry
		// array.
		FileEntry[] files = null;
		if (wantPhotos != null) {
			files = new FileEntry[wantPhotos.length];
			for (int i = 0; i < wantPhotos.length; i++) {
				FileEntry file = new FileEntry();
				file.path = "photoFiles";
				file.file = wantPhotos[i];
				files[i] = file;
			}
		}
		// The photos go with the form pairs in one requestVoidWithFiles call, so the caller gets
		// no entity back, only the TaskResult.
		return requestVoidWithFiles(api, params, files, false, listener);
	}
	
	
	/**
	 * 上传 补充 WantFind 信息
	 * @param findId
	 * @param streetInfo
	 * @param meetLon
	 * @param meetLat
	 * @param memo
	 * @param listener
	 * @return
	 */
	public TaskResult<Void> perfectWantFindYou(int findId, String streetInfo, String meetLon, String meetLat,
			String memo, ProgressListener listener){
		// Sends the same location and memo fields as publishFindYou, keyed by findId, without
		// photos or height data.
		String api = "mini/perfectWantFindYou";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// findId is converted by string concatenation, so 42 is sent as "42".
		params.add(new BasicNameValuePair("findId", findId+""));
		params.add(new BasicNameValuePair("streetInfo", streetInfo));
		params.add(new BasicNameValuePair("meetLon", meetLon));
		params.add(new BasicNameValuePair("meetLat", meetLat));
		params.add(new BasicNameValuePair("memo", memo));
		return requestVoid(api, params, false, listener);
	}

	
	/**
	 * 获取WantFind列表
	 * @param type
	 * @param pageIndex
	 * @param pageSize		每页显示条数
	 * @param listener
	 * @return
	 */
	public TaskResult<ArrayList<FindWantFindYou>> getWantFindYouList(String type, int pageIndex, int pageSize, ProgressListener listener){
		// type is passed through unchanged; for example, pageIndex 1 and pageSize 10 are sent as
		// "1" and "10".
		String api = "mini/findWantFindYouList";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		return requestEntityList(api, params, false, FindWantFindYou.class, listener);
	}
	
	/**
	 * 获取 WantFindYou详情
	 * @param wantFindYouId
	 * @param listener
	 * @return
	 */
	public TaskResult<GetWantFindYou> getWantFindYouDetail(int wantFindYouId, ProgressListener listener){
		String api = "mini/getWantFindYouDetail";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id goes out under the key findId, the same key the other calls in this class use.
		params.add(new BasicNameValuePair("findId",wantFindYouId+""));
		return requestEntity(api, params, false, GetWantFindYou.class, listener);
	}
	
	/**
	 * 回复 他人WantFind
	 * @param findId WantFind Id
	 * @param msgType 通信消息类型
	 * @param msg     文字消息
	 * @param receiverId  消息接受者ID
	 * @param replyId  被回复的对象
	 * @param fileMsg  语音/图片消息
	 * @return
	 */
	public TaskResult<Reply> replyWantFindYou(int findId, int msgType, String msg, int receiverId, int replyId, File[] fileMsg,
			String heightJson, ProgressListener listener){
		// Shares its endpoint with replyWantFindYouDirect; this version also sends replyId as
		// parentReplyId, the only pair the direct call lacks.
		String api = "mini/replyWantFindYou";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("findId", ""+findId));
		params.add(new BasicNameValuePair("msgType", "" + msgType));
		params.add(new BasicNameValuePair("msgInfo", msg));
		params.add(new BasicNameValuePair("receiverId", "" + receiverId));
		params.add(new BasicNameValuePair("parentReplyId", "" + replyId));
		if (heightJson != null) {
			params.add(new BasicNameValuePair("heightJson", heightJson));
		}
		// Attachments are tagged "msgFiles"; a null fileMsg skips the loop and passes a null array
		// on.
		FileEntry[] fe = null;
		if (fileMsg != null) {
			fe = new FileEntry[fileMsg.length];
			for (int i = 0; i < fileMsg.length; i++) {
				FileEntry file = new FileEntry();
				file.path = "msgFiles";
				file.file = fileMsg[i];
				fe[i] = file;
			}
		}
		return requestEntityWithFiles(api, params, fe, false, Reply.class, listener);
	}
	
	
	/**
	 * 回复 直接向发布人回复的WantFind
	 * @param findId WantFind Id
	 * @param msgType 通信消息类型
	 * @param info     文字消息
	 * @param receiverId  消息接受者ID
	 * @param msgFile  语音/图片消息
	 * @return
	 */
	public TaskResult<Reply> replyWantFindYouDirect(int findId, int msgType, String info, int receiverId,
			File[] msgFile, String heightJson, ProgressListener listener) {
		// No parentReplyId pair is added, which is how this call differs from replyWantFindYou on
		// the same path.
		String api = "mini/replyWantFindYou";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("findId", "" + findId));
		params.add(new BasicNameValuePair("msgType", "" + msgType));
		params.add(new BasicNameValuePair("msgInfo", info));
		params.add(new BasicNameValuePair("receiverId", "" + receiverId));
		// As in the other reply call, heightJson is added only when it is non-null.
		if (heightJson != null) {
			params.add(new BasicNameValuePair("heightJson", heightJson));
		}
		FileEntry[] fe = null;
		if (msgFile != null) {
			fe = new FileEntry[msgFile.length];
			for (int i = 0; i < msgFile.length; i++) {
				FileEntry file = new FileEntry();
				file.path = "msgFiles";
				file.file = msgFile[i];
				fe[i] = file;
			}
		}
		return requestEntityWithFiles(api, params, fe, false, Reply.class, listener);
	}
	
	
	/**
	 * 删除回复
	 * @param findId WantFind ID
	 * @param replyId 被回复的ID
	 * @param listener
	 * @return
	 */
	public TaskResult<Void> deleteWantFindYouReply(int findId, int replyId, ProgressListener listener){
		// Sends both findId and replyId to the delete path; the result carries no entity.
		String api = "mini/deleteWantFindYouReplyById";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("findId",""+findId));
		params.add(new BasicNameValuePair("replyId",""+replyId));
		return requestVoid(api, params, false, listener);
	}
	
	
	/**
	 * 围观/鼓气 操作
	 * @param findId WantFind ID
	 * @param type 操作类型
	 * @param listener
	 * @return
	 */
	public TaskResult<Void> hitWantFindYou(int findId, String type, ProgressListener listener){
		// type is sent as given, with no check in this class.
		String api = "mini/hitWantFindYou";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("findId", "" + findId));
		params.add(new BasicNameValuePair("type", type));
		return requestVoid(api, params, false, listener);
	}
	
	
	/**
	 * 删除 WantfindYou
	 * @param findId  WantFind ID
	 * @param listener
	 * @return
	 */
	public TaskResult<Void> deleteWantFindYou(int findId, ProgressListener listener){
		// Only findId is sent; deleting the post takes no other parameter.
		String api = "mini/deleteWantFindYou";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("findId", "" + findId));
		return requestVoid(api, params, false, listener);
	}
	
	
}
