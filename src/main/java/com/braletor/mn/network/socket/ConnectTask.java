/*
 * Reads the server port and host from the app's resources, then calls MiniClient.connect(port,
 * host); any failure is printed, not rethrown.
 */
package com.braletor.mn.network.socket;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;

public class ConnectTask implements Runnable {

	private MiniClient connector;

	public ConnectTask(MiniClient connector) {
		this.connector = connector;
	}

	@Override
	public void run() {
		try {
			connector.connect(AppContext.getContext().getResources().getInteger(R.integer.server_socket_port),
					AppContext.getContext().getString(R.string.server_host));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
