package com.braletor.mn.audio;

import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.platformtools.RepeatingTimer;

/**
 * Remote (headset) key state: the timer polling a held key and the check run while it is down.
 */
public class RemoteKeyState {

    static RepeatingTimer stateChecker;
    static ActiveCheck keyDownCallback;
}
