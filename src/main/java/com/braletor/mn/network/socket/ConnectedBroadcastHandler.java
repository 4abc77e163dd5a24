/*
 * Android Handler that ignores the message contents and calls onConnected on every callback in the
 * owner's shared callbacks map. A RemoteException from one callback is printed, and the loop
 * continues with the rest.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.Map;

class ConnectedBroadcastHandler extends Handler {
	final MessageConnectorManager owner;

	ConnectedBroadcastHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 广播到所有需要得到回调的客户端
		for (Map.Entry<String, INetworkCallback> callback : owner.callbacks
				.entrySet()) {
			try {
				callback.getValue().onConnected();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
