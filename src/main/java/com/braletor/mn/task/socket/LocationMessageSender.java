/*
 * Builds a location message packet by renaming senderId to receiverId in the given map and setting
 * that map as the payload.
 */
package com.braletor.mn.task.socket;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.PacketBuilder;

import java.util.Map;

/**
 * 发送定位消息
 * 
 */
public class LocationMessageSender extends PacketBuilder {

	public LocationMessageSender(AsyncCallBack callBack) {
		super(callBack);
	}
	
	public void sendLocation(Map<String, Object> data) {
		// Message需要交互senderId，receiverId因此需要替换
		if (data.containsKey("senderId")) {
			// The map is changed in place and any existing receiverId is overwritten; unlike
			// LogoutMessageSender.send, this method does not call send itself.
			Object obj = data.get("senderId");
			data.remove("senderId");
			data.put("receiverId", obj);
		}
		// 写入协议头，发送消息
		setPayload(MessageType.LOCATION_CLIENT_REQ.getValue(), 0, null, data);
	}
}
