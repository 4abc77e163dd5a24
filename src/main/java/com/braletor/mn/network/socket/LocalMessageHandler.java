/*
 * Android Handler for MiniMessage objects stored under key "message"; any other value is ignored.
 * When the owner says to dispatch directly, the serialized message goes only to
 * messageDispatcher.dispatch. Otherwise every callback gets it through onHeartbeat, which
 * MessageListener delivers as onSuccess on the main thread, and a new-message notification is
 * raised unless ChattingUI is the top activity.
 */
package com.braletor.mn.network.socket;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.util.SerializationUtil;
import com.braletor.mn.util.TimeUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

class LocalMessageHandler extends Handler {

	final MessageConnectorManager owner;

	LocalMessageHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 检测Serializable对象引用消息的类型，以便分发至不同的目标处理
		Serializable obj = msg.getData().getSerializable("message");
		if (obj instanceof MiniMessage) {
			// 回调至消息发送客户端回调
			try {
				if (owner.shouldDispatchDirectly()) {
					owner.messageDispatcher
							.dispatch(SerializationUtil.serialize(obj));

				} else {
					for (Map.Entry<String, INetworkCallback> result : owner.callbacks
							.entrySet()) {
						// Only DeadObjectException is caught per callback. Any other
						// RemoteException leaves the loop for the outer catch, which skips the
						// remaining callbacks and the notification.
						try {
							result.getValue().onHeartbeat(
									SerializationUtil.serialize(obj));
						} catch (DeadObjectException e) {
							e.printStackTrace();
						}
					}
					if (!TimeUtil.getTopActivityName(AppContext.getContext()).equals(ChattingUI.class.getName()))
						owner.messageDispatcher
							.notifyNewMessage(SerializationUtil.serialize(obj));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
