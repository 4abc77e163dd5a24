/*
 * On click, opens SeekYouInfoActivity with the message's find id in a bundle under "findId".
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class ZoneMsgSeekInfoClickListener
        implements View.OnClickListener {
    ZoneMsgSeekInfoClickListener(UserZoneMsgAdapter holder, ZoneMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    public void onClick(View view) {
        Intent intent = new Intent(holder.activity, SeekYouInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("findId", msg.getFindId());
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets the screen start in a task chosen by its task affinity
        // rather than always on top of the current one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.activity.startActivity(intent);
    }

    final UserZoneMsgAdapter holder;
    final ZoneMsg msg;

}
