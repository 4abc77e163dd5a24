/*
 * Opens ContactsActivity on click, building the intent from the friends fragment's context field
 * and starting it through the fragment.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.ContactsActivity;

class OpenContactsClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    OpenContactsClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, ContactsActivity.class);
        this.fragment.startActivity(intent);
    }
}
