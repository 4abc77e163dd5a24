/*
 * Carries out the main screen's menu actions. Each selection logs a named event, opens a screen
 * (edit, connections or pins) from MainActivity, and returns true to mark the item handled.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.ui.setting.EditActivity;
import com.braletor.mn.util.EventLogger;

class MainMenuActionHandler implements MenuActionListener {
    final MainActivity activity;

    MainMenuActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditSelected() {
        EventLogger.logEvent("editBtn");
        // Only the edit action records MainActivity as the application's current activity before
        // it starts the new screen.
        MiniApplication.setCurrentActivity(activity);
        Intent editIntent = new Intent(activity, EditActivity.class);
        activity.startActivity(editIntent);
        return true;
    }

    @Override
    public boolean onConnectionSelected() {
        EventLogger.logEvent("connectionBtn");
        Intent connectionIntent = new Intent(activity, ConnectionActivity.class);
        activity.startActivity(connectionIntent);
        return true;
    }

    @Override
    public boolean onPinsSelected() {
        EventLogger.logEvent("pinsBtn");
        Intent pinsIntent = new Intent(activity, PinsActivity.class);
        activity.startActivity(pinsIntent);
        return true;
    }
}
