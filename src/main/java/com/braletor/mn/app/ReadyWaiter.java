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
		// Polls every 100 ms; an interrupt is printed, the interrupt status is restored and
		// the loop ends.
		while (!app.isReady()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return null;
	}
}
