/*
 * ActiveCheck for a remote key release. Each check logs the event, stops the shared
 * RemoteKeyState.stateChecker if one is set, clears the static keyDownCallback and returns false.
 */
package com.braletor.mn.audio;

import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.util.Logger;

class RemoteKeyCallback implements ActiveCheck {
    final RemoteKeyState keyState;

    RemoteKeyCallback(RemoteKeyState keyState) {
        this.keyState = keyState;
    }

    @Override
    public boolean isActive() {
        Logger.e("MicroMsg.RemoteControlReceiver", "got remote key event up");
        if (RemoteKeyState.stateChecker != null) {
            RemoteKeyState.stateChecker.stop();
        }
        RemoteKeyState.keyDownCallback = null;
        return false;
    }
}
