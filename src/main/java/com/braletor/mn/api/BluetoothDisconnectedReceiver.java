/*
 * Clears the static MMAudioManager.bluetoothConnected flag whenever a broadcast arrives, then
 * resets audio routing through AudioRouter with the held manager's context when BluetoothState
 * reports 1.
 */
package com.braletor.mn.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletor.mn.core.audio.bluetooth.BluetoothState;
import com.braletor.mn.util.AudioRouter;
import com.braletor.mn.util.Logger;

/**
 * 接收系统蓝牙断开广播
 * */
class BluetoothDisconnectedReceiver extends BroadcastReceiver {

    final MMAudioManager audioManager;

    BluetoothDisconnectedReceiver(MMAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MMAudioManager.bluetoothConnected = false;
        // Only state value 1 triggers the reset; any other state leaves routing untouched.
        if (BluetoothState.getState() == 1) {
            AudioRouter.reset(audioManager.context);
        }

        Logger.e("MiniMsg.MMAudioManager", "dkbt onReceive action[ BluetoothDevice.ACTION_ACL_DISCONNECTED ] ");
    }
}
