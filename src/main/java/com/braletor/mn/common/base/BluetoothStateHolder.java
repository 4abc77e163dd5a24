package com.braletor.mn.common.base;

public class BluetoothStateHolder {

    /**
     * The Bluetooth audio state; 2 means a Bluetooth headset is connected, which mutes alerts.
     */
    public static class BluetoothStateHelper {
        public static int state = 0;
    }
}
