package com.braletor.mn.booter;

import android.content.Intent;

import com.braletor.mn.util.Logger;

class SetLogLevelHandler implements ShellHandler {
    @Override
    public void handle(Intent intent) {
        Logger.info("MiniMsg.Shell", "SET_LOGLEVEL %s", intent.getExtras());
    }
}
