package com.braletor.mn.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Follows Bluetooth connections for audio routing through its receivers.
 */
public class MMAudioManager {

    static boolean bluetoothConnected = false;
    static boolean existing = false;

    final Context context;

    public MMAudioManager(Context context) {
        this.context = context;
        context.registerReceiver(new BluetoothConnectedReceiver(this), new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        context.registerReceiver(new BluetoothDisconnectedReceiver(this), new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
    }
}
