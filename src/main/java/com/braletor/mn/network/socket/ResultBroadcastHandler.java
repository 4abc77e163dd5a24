/*
 * Android Handler for write results. It takes an Exception under "e" and a MiniMessage under
 * "message", and clears that message's write timeout. It then routes both, serialized, to the
 * AsyncCallBack registered for the message id through onResponse, or else to every callback's
 * onDataPair.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

class ResultBroadcastHandler extends Handler {

	final MessageConnectorManager owner;

	ResultBroadcastHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The value under "e" must be an Exception or absent; a missing key yields null.
		Exception e = (Exception) msg.getData().getSerializable("e");
		// 检测Serializable对象引用消息的类型，以便分发至不同的目标处理
		Serializable obj = msg.getData().getSerializable("message");
		if (obj instanceof MiniMessage) {
			// 清除存贮的Write超时消息
			owner.clearWriteTimeout((MiniMessage) obj);
			try {
				// Only a message with a body is routed. Its bytes are decoded as UTF-8 JSON, so a
				// body of {"msgId":17} gives the lookup key 17L. A missing msgId or a non-numeric
				// value throws and is not caught here.
				if (((MiniMessage) obj).getBody() != null) {
					// 取出服务器下发的消息中的msgId
					Long msgId = Long.valueOf(JSON.parseObject(
							new String(((MiniMessage) obj).getBody(), "UTF-8")).get("msgId").toString());
					AsyncCallBack result = owner
							.getCallback(msgId);
					if (result != null) {
						result.onResponse(
								SerializationUtil.serialize(e),
								SerializationUtil.serialize(obj));
					} else {
						// 广播到所有需要得到回调的客户端
						for (Map.Entry<String, INetworkCallback> callback : owner.callbacks
								.entrySet()) {
							try {
								callback.getValue().onDataPair(
										SerializationUtil.serialize(e),
										SerializationUtil.serialize(obj));
							} catch (RemoteException e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
