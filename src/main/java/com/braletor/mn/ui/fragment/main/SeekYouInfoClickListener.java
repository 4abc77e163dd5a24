/*
 * Opens SeekYouInfoActivity for the tapped message, passing the message's find id in the extras
 * under the key "findId".
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.friendzone.ui.SeekYouInfoActivity;

class SeekYouInfoClickListener implements View.OnClickListener {
    /**
     * The message is captured when the row is bound, so a click always uses the find id of the
     * message shown at that bind.
     */
    final ZoneMsg msg;
    final ZoneMsgAdapter adapter;

    SeekYouInfoClickListener(ZoneMsgAdapter adapter, ZoneMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SeekYouInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("findId", msg.getFindId());
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(intent);
    }
}
