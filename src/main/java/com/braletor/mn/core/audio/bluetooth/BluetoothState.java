package com.braletor.mn.core.audio.bluetooth;

import com.braletor.mn.common.base.BluetoothStateHolder;

public class BluetoothState {

    public static int getState() {
        return BluetoothStateHolder.BluetoothStateHelper.state;
    }
}
