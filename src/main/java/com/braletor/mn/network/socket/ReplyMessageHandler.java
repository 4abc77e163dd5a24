/*
 * Android Handler for replies carrying a MiniMessage under key "message". It clears the message's
 * write timeout, reads msgId from the parsed body, and passes the serialized message to the
 * AsyncCallBack registered for that id via onPush. When no callback is registered, it passes the
 * message to onRetry of every registered callback instead.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

class ReplyMessageHandler extends Handler {

	final MessageConnectorManager owner;

	ReplyMessageHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 检测Serializable对象引用消息的类型，以便分发至不同的目标处理
		Serializable obj = msg.getData().getSerializable("message");
		if (obj instanceof MiniMessage) {
			// 清除存贮的Write超时消息
			owner.clearWriteTimeout((MiniMessage) obj);

			try {
				// A message without a body has its timeout cleared but is delivered nowhere.
				if (((MiniMessage) obj).getBody() != null) {
					// 取出服务器下发的消息中的msgId
					Long msgId = Long.valueOf(owner.parseBody((MiniMessage) obj)
							.get("msgId").toString());
					// 回调至消息发送客户端回调
					AsyncCallBack result = owner
							.getCallback(msgId);
					if (result != null) {
						result.onPush(SerializationUtil.serialize(obj));
					} else {
						// A failing callback does not stop the loop: the last RemoteException is
						// kept and rethrown afterwards, only to be printed below, so every
						// callback is tried.
						RemoteException failed = null;
						for (Map.Entry<String, INetworkCallback> call : owner.callbacks
								.entrySet()) {
							try {
								call.getValue().onRetry(
										SerializationUtil.serialize(obj));
							} catch (RemoteException e) {
								failed = e;
							}
						}
						if (failed != null) {
							throw failed;
						}
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
