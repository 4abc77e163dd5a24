package com.braletor.mn.core.audio.bluetooth;

import com.braletor.mn.common.base.LogUtil;

public class BluetoothState {

    public static int getState() {
        return LogUtil.BluetoothStateHelper.state;
    }
}
