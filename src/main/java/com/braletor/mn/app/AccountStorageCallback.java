package com.braletor.mn.app;

import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.db.mnchatdb.SessionInfo;
import com.braletor.mn.db.mnchatdb.StorageCallback;

import java.util.Map;

/**
 * When an account's storage is ready, creates the subsystems' tables in it and brings the
 * subsystems in; when it is released, releases them.
 */
final class AccountStorageCallback implements StorageCallback {
	final MiniCore core;

	AccountStorageCallback(MiniCore core) {
		this.core = core;
	}

	@Override
	public void onInit(AccountStorage storage) {
	}

	@Override
	public void onReady(AccountStorage storage, boolean isUpgrade) {
		Map<Integer, SessionInfo> sessions = MiniCore.collectSessions();
		if (sessions != null) {
			for (SessionInfo session : sessions.values()) {
				for (String sql : session.getCreateSql()) {
					storage.getDatabase().execSQL(sql);
				}
			}
		}
		core.setForeground(true);
	}

	@Override
	public void onRelease(AccountStorage storage) {
		MiniCore.destroySubsystems();
	}
}
