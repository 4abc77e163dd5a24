/*
 * Builds an image message packet: the sender id is renamed to receiverId, the photo list is added,
 * and the map is set as the payload under the image request type.
 */
package com.braletor.mn.task.socket;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.PacketBuilder;

import java.util.List;
import java.util.Map;

/**
 * 发送图片消息
 * 
 */
public class ImageMessageSender extends PacketBuilder {

	/**
	 * 构造函数
	 * @param callBack  回调接口
	 */
	public ImageMessageSender(AsyncCallBack callBack) {
		super(callBack);
	}

	/**
	 * 发送图片消息
	 * @param data  待发送数据
	 * @param photos  图片数据
	 */
	public void sendImages(Map<String, Object> data, List<Map<String, Object>> photos) {
		// 命令交互的时需要交互senderId，receiverId因此需要替换
		if (data.containsKey("senderId")) {
			// The caller's map is changed in place, so {senderId: 7} becomes {receiverId: 7}; any
			// existing receiverId is overwritten, and a map with no senderId is left as it is.
			Object obj = data.get("senderId");
			data.remove("senderId");
			data.put("receiverId", obj);
		}
		// The photos are added after the swap under "photoList", and any earlier value there is
		// replaced.
		data.put("photoList", photos);
		// 写入协议头，发送消息
		setPayload(MessageType.IMAGE_CLIENT_REQ.getValue(), 0, null, data);
	}
}
