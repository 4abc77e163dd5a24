/*
 * Copies the boolean extra "existing" from each received intent into the static
 * MMAudioManager.existing field and logs it with the action.
 */
package com.braletor.mn.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletor.mn.util.Logger;

/**
 * 接收广播并记录 existing 状态
 */
class ExistingStateReceiver extends BroadcastReceiver {

    final MMAudioManager audioManager;

    ExistingStateReceiver(MMAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without the extra stores false, so a missing extra overwrites an earlier true.
        MMAudioManager.existing = intent.getBooleanExtra("existing", false);
        Logger.e("MiniMsg.MMAudioManager", "dkbt onReceive action[" + action + "] existing:" + MMAudioManager.existing);

    }

}
