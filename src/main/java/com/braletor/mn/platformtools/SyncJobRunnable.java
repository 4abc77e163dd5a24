/*
 * Runs a SyncJob. costTime is taken before doJob runs, so it covers the wait since startTime, and
 * doJob's result is then stored.
 */
package com.braletor.mn.platformtools;

class SyncJobRunnable implements Runnable {
	final SyncJob job;

	SyncJobRunnable(SyncJob syncJob) {
		job = syncJob;
	}

	@Override
	public void run() {
		job.costTime = com.braletor.mn.util.TimeUtil.elapsedSince(job.startTime);
		job.setResult(job.doJob());
	}
}
