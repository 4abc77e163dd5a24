/*
 * Android Handler that sends the value under key "e", as serialized bytes, to onData of every
 * registered callback; MessageListener turns that back into an onError call.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.util.Map;

class ExceptionBroadcastHandler extends Handler {

	final MessageConnectorManager owner;

	ExceptionBroadcastHandler(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The stored value must be an Exception or null, otherwise this cast throws before any
		// callback runs.
		Exception e = (Exception) msg.getData().getSerializable("e");
		for (Map.Entry<String, INetworkCallback> onError : owner.callbacks
				.entrySet()) {
			// An IOException or RemoteException here affects only the current callback.
			try {

				onError.getValue().onData(
						SerializationUtil.serialize(e));
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
