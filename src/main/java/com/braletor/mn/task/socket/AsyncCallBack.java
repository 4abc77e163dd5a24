package com.braletor.mn.task.socket;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 异步socket接收接口
 */
public interface AsyncCallBack extends IInterface {
	/**
	 * 推送消息后的异步回调接口
	 *
	 * @param data  协议数据
	 * @throws RemoteException
	 */
	public void onPush(byte[] data) throws RemoteException;

	/**
	 * 通知消息后的异步回调接口
	 *
	 * @param data  协议数据
	 * @throws RemoteException
	 */
	public void onNotify(byte[] data) throws RemoteException;

	/**
	 * 响应的异步回调接口
	 *
	 * @param head  协议头
	 * @param body 协议体
	 * @throws RemoteException
	 */
	public void onResponse(byte[] head, byte[] body) throws RemoteException;

	/**
	 * 协议确认收到并处理的异步回调接口
	 *
	 * @param data 协议头
	 * @throws RemoteException
	 */
	public void onAck(byte[] data) throws RemoteException;

	/**
	 * 异常时的回调接口
	 *
	 * @param data 协议头
	 * @throws RemoteException
	 */
	public void onError(byte[] data) throws RemoteException;
}
