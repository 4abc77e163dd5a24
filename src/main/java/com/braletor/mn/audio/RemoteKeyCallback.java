package com.braletor.mn.audio;

import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.util.Logger;

/**
 * Check for a remote key release: it stops the shared stateChecker, clears keyDownCallback and
 * returns false.
 */
class RemoteKeyCallback implements ActiveCheck {
    final MNRemoteController$Receiver receiver;

    RemoteKeyCallback(MNRemoteController$Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean isActive() {
        Logger.e("MicroMsg.RemoteControlReceiver", "got remote key event up");
        if (MNRemoteController$Receiver.stateChecker != null) {
            MNRemoteController$Receiver.stateChecker.stop();
        }
        MNRemoteController$Receiver.keyDownCallback = null;
        return false;
    }
}
