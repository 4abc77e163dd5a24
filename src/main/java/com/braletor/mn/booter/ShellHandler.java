package com.braletor.mn.booter;

import android.content.Intent;

interface ShellHandler {
    void handle(Intent intent);
}
