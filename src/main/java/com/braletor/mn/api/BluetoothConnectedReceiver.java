/*
 * Listens for a broadcast and, whatever its action or extras, logs it and sets the static
 * MMAudioManager.bluetoothConnected flag to true; the held manager is not otherwise used.
 */
package com.braletor.mn.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletor.mn.util.Logger;

/**
 * 接收系统蓝牙连接广播
 */
class BluetoothConnectedReceiver extends BroadcastReceiver {

    final MMAudioManager audioManager;

    BluetoothConnectedReceiver(MMAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("MiniMsg.MMAudioManager", "dkbt onReceive action[ BluetoothDevice.ACTION_ACL_CONNECTED ] ");
        MMAudioManager.bluetoothConnected = true;
    }
}
