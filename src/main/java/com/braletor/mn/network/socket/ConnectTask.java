package com.braletor.mn.network.socket;

public class ConnectTask implements Runnable {

	private MiniClient connector;

	public ConnectTask(MiniClient connector) {
		this.connector = connector;
	}

	@Override
	public void run() {
		try {
			connector.connect(8088, "203.0.113.10");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
