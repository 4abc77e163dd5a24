/*
 * Android Handler that takes the Throwable stored under key "e", serializes it and passes the
 * bytes to onPacket of every callback in the owner's map. MessageListener.onPacket deserializes
 * those bytes and calls onFailure with the result.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.util.Map;

class ErrorBroadcastHandler extends Handler {

	final MessageConnectorManager owner;

	ErrorBroadcastHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 消息通道接受数据异常
		Throwable e = (Throwable) msg.getData().getSerializable("e");
		// 广播到所有需要得到回调的客户端
		for (Map.Entry<String, INetworkCallback> onError : owner.callbacks
				.entrySet()) {
			try {
				// Serialization is repeated for each callback, and a RemoteException or
				// IOException skips only the current one.
				onError.getValue().onPacket(
						SerializationUtil.serialize(e));
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
