/*
 * Android Handler that, for any message it handles, calls onDisconnected on each entry of the
 * owner's callbacks map. A RemoteException from one callback is printed before it moves to the
 * next.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.Map;

class DisconnectedBroadcastHandler extends Handler {

	final MessageConnectorManager owner;

	DisconnectedBroadcastHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 广播到所有需要得到回调的客户端
		for (Map.Entry<String, INetworkCallback> callback : owner.callbacks
				.entrySet()) {
			try {
				callback.getValue().onDisconnected();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
