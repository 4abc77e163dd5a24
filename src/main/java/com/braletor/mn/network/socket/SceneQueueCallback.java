/*
 * Callback through which a scene queue reports whether it is idle.
 */
package com.braletor.mn.network.socket;

public interface SceneQueueCallback {
    void onIdle(NetSceneQueue queue, boolean idle);
}
