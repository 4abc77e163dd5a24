/*
 * Builds a text message packet by renaming senderId to receiverId in the given map and setting
 * that map as the payload under the text request type.
 */
package com.braletor.mn.task.socket;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.PacketBuilder;

import java.util.Map;

/**
 * 发送文本消息
 * 
 */
public class TextMessageSender extends PacketBuilder {
	/**
	 * 构造函数
	 * @param callBack  回调接口
	 */
	public TextMessageSender(AsyncCallBack callBack) {
		super(callBack);
	}
	
	/**
	 * 发送文字消息
	 * @param data  目标消息
	 */
	public void sendText(Map<String, Object> data) {
		// Message需要交互senderId，receiverId因此需要替换
		if (data.containsKey("senderId")) {
			// The caller's map is changed in place: {senderId: 7, text: t} becomes {text: t,
			// receiverId: 7}, and any receiverId already there is overwritten.
			Object obj = data.get("senderId");
			data.remove("senderId");
			data.put("receiverId", obj);
		}
		// 写入协议头，发送消息
		setPayload(MessageType.TEXT_CLIENT_REQ.getValue(), 0, null, data);
	}
}
