/*
 * Talks to the server about app updates. getVersion sends the running client version to the
 * version endpoint and parses the reply into a Version. downloadApk fetches the install file over
 * HTTP and stores it in the device download directory. It first hands the callback the content
 * length, then writeStreamToFile reports a running byte count after each chunk. Outcomes come back
 * as TaskResult codes: 1 with the saved path, -1 for an empty URL or a failed write, and -3 with
 * the caught exception.
 */
package com.braletor.mn.api;

import com.braletor.mn.model.Version;
import com.braletor.mn.network.http.HttpResponse;
import com.braletor.mn.task.request.AppUpdateCallback;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.DeviceInfo;
import com.braletor.mn.util.IoUtils;
import com.braletor.mn.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AppUpdateApi extends BaseApi {

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static AppUpdateApi instance = null;

	private AppUpdateApi() {
		super();
	}

	public static AppUpdateApi getInstance() {
		if (instance == null) {
			instance = new AppUpdateApi();
		}
		return instance;
	}

	/**
	 * 获取服务器版本的信息
	 * 
	 * @param clientVersion
	 *            当前程序的版本
	 */
	public TaskResult<Version> getVersion(String clientVersion,
			ProgressListener listener) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("clientVersion", clientVersion));
		return requestEntity("sys/version", parameters, false, Version.class,
				listener);
	}

	/**
	 * Http请求的方式来下载安装文件
	 * 
	 * @param resourcePath
	 *            下载的URI
	 * @return 下载成功时TaskResult中包含文件的绝对路径
	 */
	public TaskResult<String> downloadApk(String resourcePath,
			AppUpdateCallback callback, ProgressListener listener) {
		TaskResult<String> result = new TaskResult<String>();
		if (StringUtil.isEmpty(resourcePath)) {
			result.setResultCode(-1);
			result.setMessage("\u5b89\u88c5\u6587\u4ef6URL\u4e3a\u7a7a");
			return result;
		}
		InputStream in = null;
		try {
			// 下载APK
			HttpResponse response = getHttpClient().get(resourcePath, listener);
			if (callback != null) {
				// The total is set before any bytes are read, so the later onProgress counts can
				// be measured against it.
				callback.setTotal((int) response.getEntity().getContentLength());
			}
			in = response.getInputStream();
			// The local name is everything after the last slash: "a/b/app.apk" gives "app.apk",
			// and a path with no slash keeps its whole text because lastIndexOf returns -1 and -1
			// + 1 is 0.
			File file = new File(DeviceInfo.getDownloadDir(getContext()),
					resourcePath.substring(resourcePath.lastIndexOf("/") + 1));

			if (writeStreamToFile(in, file, callback)) {
				result.setResultCode(1);
				result.setData(file.getAbsolutePath());
				return result;
			} else {
				result.setResultCode(-1);
				result.setMessage("\u5b89\u88c5\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				return result;
			}
		} catch (Exception e) {
			// Errors from the request or the file setup land here as -3. Errors while copying are
			// caught inside writeStreamToFile and surface as -1 instead.
			result.setResultCode(-3);
			result.setError(e);
			return result;
		} finally {
			// Runs on every return path, so the response stream is closed after success, failure
			// or exception.
			IoUtils.closeQuietly(in);
		}
	}

	/**
	 * 将流中读取的内容写入文件中，并记录下载的大小
	 */
	private boolean writeStreamToFile(InputStream in,File file, AppUpdateCallback callback) {
		FileOutputStream os = null;
		try {
			// An older file with the same name is removed before writing the new download.
			if (file.exists()) {
				file.delete();
			}
			os = new FileOutputStream(file);
			// A null response stream writes nothing and returns false, which downloadApk reports
			// as -1.
			if (in != null && os != null) {
				int len = -1;
				byte[] buffer = new byte[1024];
				int total = 0;
				while ((len = in.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					os.flush();
					// The count is cumulative, not per chunk. For example, reads of 1024, 1024 and
					// 300 bytes report 1024, 2048 and 2348.
					total += len;
					if (callback != null) {
						callback.onProgress(total);
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// Closes the file whether the copy finished or threw.
			IoUtils.closeQuietly(os);
		}
	}

}
