package com.braletor.mn.network.socket;

class NetSceneQueue$4$1 implements Runnable {

	final NetSceneQueue$4 parent;
	
	NetSceneQueue$4$1(final NetSceneQueue$4 parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.task.send();
	}
}
