package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.ConnectionActivity;

/**
 * The empty conversation list leads to the connections screen, where a chat can be started.
 */
class ConnectionClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    ConnectionClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ConnectionActivity.class));
    }
}
