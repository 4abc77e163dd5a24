/*
 * Sends instant-messaging requests through the BaseApi helpers from a lazily created shared
 * instance. One call fetches offline messages as IMHistoryMsgInfo entries; the other uploads files
 * with a message type and maps the reply to UploadImFile.
 */
package com.braletor.mn.api;

import com.braletor.mn.model.FileEntry;
import com.braletor.mn.model.IMHistoryMsgInfo;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImApi extends BaseApi{
	
	private static ImApi instance;
	
	public static ImApi getInstance(){
		if(instance == null){
			instance = new ImApi();
		}
		return instance;
	}

	private ImApi(){
		
	}
	
	public TaskResult<ArrayList<IMHistoryMsgInfo>> getOfflineMessages(int replyCount, ProgressListener listener){
		String api = "im/findOfflineMsgList";
		ArrayList<NameValuePair> params = new ArrayList<>();
		// replyCount is sent under the key pageSize, so it sets how many entries are requested.
		params.add(new BasicNameValuePair("pageSize", "" + replyCount));
		return requestEntityList(api, params, false, IMHistoryMsgInfo.class, listener);
	}

	public TaskResult<UploadImFile> uploadImFile(int msgType, File[] imFiles, ProgressListener listener){
		String api = "im/uploadImFile";
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("msgType", msgType + ""));
		// Each file is wrapped in a FileEntry whose path is "imFiles"; a null array leaves files
		// null, and null is passed on.
		FileEntry[] files = null;
		if(imFiles != null) {
			files = new FileEntry[imFiles.length];
			for (int i = 0; i < imFiles.length; i++) {
				FileEntry file = new FileEntry();
				file.path = "imFiles";
				file.file = imFiles[i];
				files[i] = file;
			}
		}
		return requestEntityWithFiles(api, params, files, false, UploadImFile.class, listener);
	}

}
