package com.braletor.mn.task.support;

/**
 * 所有模块进度通知接口，如文件上传下载
 */
public interface ProgressListener
{
	/**
	 * 上传进度回调
	 */
	public void onUploadProgress(long progress);

	/**
	 * 下载进度回调
	 */
	public void onDownloadProgress(long progress);
}
