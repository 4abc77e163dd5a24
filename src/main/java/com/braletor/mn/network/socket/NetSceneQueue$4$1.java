package com.braletor.mn.network.socket;

class NetSceneQueue$4$1 implements Runnable {

	final NetSceneQueue.PendingSendTask parent;
	
	NetSceneQueue$4$1(final NetSceneQueue.PendingSendTask parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.task.send();
	}
}
