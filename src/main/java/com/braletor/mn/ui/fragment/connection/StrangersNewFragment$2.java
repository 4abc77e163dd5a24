package com.braletor.mn.ui.fragment.connection;

/**
 * Runs 200 ms after inflateContent and only schedules the first load.
 */
class StrangersNewFragment$2 implements Runnable {
	final StrangersNewFragment fragment;

	StrangersNewFragment$2(StrangersNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.scheduleLoad();
	}
}
