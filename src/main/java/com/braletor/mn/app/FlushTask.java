package com.braletor.mn.app;

import com.braletor.mn.db.mnchatdb.AccountStorage;

/**
 * Tells the listeners of the message store to read it again.
 */
final class FlushTask implements Runnable {

	@Override
	public void run() {
		AccountStorage storage = MiniCore.getAccountStorage();
		if (storage != null && storage.isReady()) {
			storage.getMessageStorage().notifyAllTables();
		}
	}
}
