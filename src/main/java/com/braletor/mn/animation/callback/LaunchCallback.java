package com.braletor.mn.animation.callback;

/**
 * Follows an animation that leads to another screen: started, finished, cancelled, repeated.
 */
public interface LaunchCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onRepeat();
}
