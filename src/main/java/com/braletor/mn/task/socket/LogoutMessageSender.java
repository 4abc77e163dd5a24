/*
 * Sends a logout request with no body, under the logout request type.
 */
package com.braletor.mn.task.socket;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.PacketBuilder;

/**
 * 发送注销消息
 * 
 */
public class LogoutMessageSender extends PacketBuilder {
	/**
	 * 构造函数
	 * @param callBack  回调接口
	 */
	public LogoutMessageSender(AsyncCallBack callBack) {
		super(callBack);
	}

	/**
	 * The payload has to be set before super.send(), so the packet that goes out carries the
	 * logout type.
	 */
	@Override
	public void send() {
		// 写入协议头，发送注销消息
		setPayload(MessageType.LOGOUT_CLIENT_REQ.getValue(), 0, null, null);
		// 分发消息
		super.send();
	}
}
