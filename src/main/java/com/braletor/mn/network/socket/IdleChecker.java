/*
 * Write-timeout listener that scans the owner's writeTimes map, whose values are write times in
 * milliseconds. For each entry at least 120 seconds old, it posts the matching entry from
 * pendingMessages plus a write-timeout Exception to the owner's resultHandler.
 */
package com.braletor.mn.network.socket;

import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.network.socket.handler.WriteTimeoutListener;

import io.netty.channel.ChannelHandlerContext;

import java.util.Map;

class IdleChecker implements WriteTimeoutListener {

	final MessageConnectorManager owner;

	IdleChecker(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void onWriteTimeout(ChannelHandlerContext ctx) {
		for (Map.Entry<Long, Long> map : owner.writeTimes
				.entrySet()) {
			// Integer division truncates: an entry written 119,999 ms ago gives 119 and is
			// skipped, while one written 125,000 ms ago gives 125 and is reported.
			long writeTimeout = (System.currentTimeMillis() - map.getValue()) / 1000;
			// Entries are not removed here, so an entry that stays in the map is reported again on
			// every later timeout call.
			if (writeTimeout >= 2 * 60) {
				Message msgTimeOut = new Message();
				msgTimeOut.getData()
						.putSerializable("message", owner.pendingMessages
								.get(map.getKey()));
				msgTimeOut.getData().putSerializable(
						"e",
						new Exception(AppContext.getContext().getString(
								R.string.write_timeout)));
				owner.resultHandler
						.sendMessage(msgTimeOut);
			}
		}
	}
}
