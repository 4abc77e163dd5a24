/*
 * Reports a NetSceneQueue's idle state to its callback when the ActiveCheck is polled, reading the
 * queue's callback, running, waiting, foreground and idleEnabled fields directly.
 */
package com.braletor.mn.network.socket;

import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.util.Logger;

class SceneQueueIdleListener implements ActiveCheck {
    final NetSceneQueue queue;

    SceneQueueIdleListener(NetSceneQueue netSceneQueue) {
        this.queue = netSceneQueue;
    }

    @Override // com.braletor.mn.platformtools.ActiveCheck
    public boolean isActive() {
        // With no callback registered, nothing is logged or reported and false is returned.
        if (this.queue.callback == null) {
            return false;
        }
        Logger.info("MiniMsg.NetSceneQueue", "onQueueIdle, running=%d, waiting=%d, foreground=%b", Integer.valueOf(this.queue.running.size()), Integer.valueOf(this.queue.waiting.size()), Boolean.valueOf(this.queue.foreground));
        SceneQueueCallback callback = this.queue.callback;
        NetSceneQueue netSceneQueue = this.queue;
        // Idle is true only when idleEnabled is set and both running and waiting are empty;
        // foreground is only logged.
        callback.onIdle(netSceneQueue, this.queue.idleEnabled && this.queue.running.isEmpty() && this.queue.waiting.isEmpty());
        return true;
    }
}
