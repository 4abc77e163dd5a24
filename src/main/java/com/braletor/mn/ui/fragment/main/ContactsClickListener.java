/*
 * Click handler that opens the contacts screen. It builds the Intent from the host fragment's
 * activity and starts it through the fragment.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.ContactsActivity;

class ContactsClickListener implements View.OnClickListener {

    final SquareFragment fragment;

    ContactsClickListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent contactIntent = new Intent(fragment.getActivity(), ContactsActivity.class);
        fragment.startActivity(contactIntent);
    }
}
