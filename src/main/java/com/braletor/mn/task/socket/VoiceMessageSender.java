/*
 * Builds a voice message packet: the sender id is renamed to receiverId, the voice list is added,
 * and the map is set as the payload under the voice request type.
 */
package com.braletor.mn.task.socket;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.PacketBuilder;

import java.util.List;
import java.util.Map;

/**
 * 发送语音数据
 * 
 */
public class VoiceMessageSender extends PacketBuilder {

	/**
	 * 构造函数
	 * @param callBack  回调接口
	 */
	public VoiceMessageSender(AsyncCallBack callBack) {
		super(callBack);
	}

	/**
	 * 发送语音消息
	 * @param message
	 * @param voices
	 */
	public void sendVoices(Map<String, Object> message, List<Map<String, Object>> voices) {
		// 命令交互的时需要交互senderId，receiverId因此需要替换
		if (message.containsKey("senderId")) {
			// The message map is changed in place, and any existing receiverId is overwritten with
			// the sender value. A map with no senderId keeps its keys.
			Object obj = message.get("senderId");
			message.remove("senderId");
			message.put("receiverId", obj);
		}
		// The voices are added under "voiceList" after the swap, and any earlier value there is
		// replaced.
		message.put("voiceList", voices);
		// 写入协议头，发送消息
		setPayload(MessageType.VOICE_CLIENT_REQ.getValue(), 0, null, message);
	}
}
