/*
 * Keeps a SceneQueueHost reference and receives NetSceneQueue idle notifications, which onIdle
 * ignores whether or not the queue is empty.
 */
package com.braletor.mn.app;

import com.braletor.mn.network.socket.NetSceneQueue;
import com.braletor.mn.network.socket.SceneQueueCallback;

/**
 * @ClassName: SocketListenerStub
 */
class SocketListenerStub implements SceneQueueCallback {

	final SceneQueueHost app;

	SocketListenerStub(SceneQueueHost app) {
		this.app = app;
	}

	@Override
	public void onIdle(NetSceneQueue queue, boolean queueEmpty) {

	}

}
