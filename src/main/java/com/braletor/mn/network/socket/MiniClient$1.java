package com.braletor.mn.network.socket;

import android.util.Log;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;

import java.util.concurrent.TimeUnit;

import com.braletor.mn.util.ConnectionState;

class MiniClient$1 implements Runnable {

	final MiniClient client;
	
	MiniClient$1(final MiniClient client) {
		super();
		this.client = client;
	}
	
	// Waits five seconds, drops the old channel and connects again
	@Override
	public void run() {
		try  {
			TimeUnit.SECONDS.sleep(5L);
            try {
                Log.w("connect", ConnectionState.reconnectCount.get() + "");
                if (ConnectionState.connectFuture != null) {
                    ConnectionState.connectFuture.cancel(true);
                    ConnectionState.connectFuture = null;
                }
                if (ConnectionState.channel != null) {
                    ConnectionState.channel.close();
                    ConnectionState.channel = null;
                }
                ConnectionState.connectState.set(0);
                this.client.connect(AppContext.getContext().getResources().getInteger(R.integer.server_socket_port),
                        AppContext.getContext().getString(R.string.server_host));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (InterruptedException e2) {
			e2.printStackTrace();
		}
	}
}
