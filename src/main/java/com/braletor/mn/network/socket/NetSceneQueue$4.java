package com.braletor.mn.network.socket;

import com.braletor.mn.task.PacketBuilder;

class NetSceneQueue$4 implements Runnable {

    final NetSceneQueue queue;
    final PacketBuilder task;
    
    NetSceneQueue$4(final NetSceneQueue queue, final PacketBuilder task) {
        this.queue = queue;
        this.task = task;
    }
    
    @Override
    public void run() {
        this.queue.pendingTasks.remove(task);
        this.queue.handler.post(new NetSceneQueue$4$1(this));
    }
}
