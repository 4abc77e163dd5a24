/*
 * Delivers each posted PacketBuilder to its NetSceneQueue on the given Looper's thread.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braletor.mn.task.PacketBuilder;

class SceneQueueHandler extends Handler {
    final NetSceneQueue queue;

    SceneQueueHandler(NetSceneQueue netSceneQueue, Looper looper) {
        super(looper);
        this.queue = netSceneQueue;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // An obj that is not a PacketBuilder throws ClassCastException here.
        this.queue.handlePacket((PacketBuilder) message.obj);
    }
}
