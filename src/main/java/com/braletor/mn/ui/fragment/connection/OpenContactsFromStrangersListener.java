/*
 * Opens ContactsActivity on click, using the strangers fragment's host activity as the intent's
 * context and starting it through the fragment.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.ContactsActivity;

class OpenContactsFromStrangersListener implements View.OnClickListener {
    final StrangersNewFragment fragment;

    OpenContactsFromStrangersListener(StrangersNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), ContactsActivity.class);
        this.fragment.startActivity(intent);
    }
}
