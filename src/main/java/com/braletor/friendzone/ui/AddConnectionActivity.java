/*
 * Shows a screen whose one wired button logs a "contactsBtn" event and opens ContactsActivity; the
 * action bar title is set through the base class hook.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.braletor.mn.util.EventLogger;

public class AddConnectionActivity extends BackBaseActivity
        implements android.view.View.OnClickListener {
    private TextView contactsButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903067);
        contactsButton = (TextView)findViewById(2131492918);
        contactsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id is the same one looked up and given this listener in onCreate; clicks on any
            // other view fall to default and do nothing.
            case 2131492918:
                EventLogger.logEvent("contactsBtn");
                startActivity(new Intent(this, ContactsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionbar) {
        actionbar.setTitle(2131034302);
    }
}
