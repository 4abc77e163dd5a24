package com.braletor.mn.app;

import com.braletor.mn.platformtools.SyncJob;

/**
 * Wait until MiniApplication is ready
 * 
 */
class ReadyWaiter extends SyncJob<Integer> {
	final MiniApplication app;

	ReadyWaiter(MiniApplication app, long timeout, Integer defaultValue) {
		super(timeout, defaultValue);
		this.app = app;
	}

	@Override
	protected Integer doJob() {
		// Polls every 100 ms; an interrupt is printed and polling continues, so only readiness
		// ends this loop.
		while (!app.isReady()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
