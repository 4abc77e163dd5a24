/*
 * Opens ContactsActivity when the contacts view is clicked, building the intent from the
 * fragment's context and starting it through the fragment, with no extras.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.ContactsActivity;

class FriendCircleContactsClickListener implements View.OnClickListener {
    final FriendCircleFragment fragment;

    FriendCircleContactsClickListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, ContactsActivity.class);
        this.fragment.startActivity(intent);
    }
}
